package unnamed

/** Kotlin's reflection factory: classReference() gives the class reference of a Java class. */
class ReflectionFactory {
    fun classReference(javaClass: Class<*>): Ref = Ref(javaClass)

    /** A class reference; qualifiedName() is its qualified name, null for local and anonymous classes. */
    class Ref(@JvmField val jClass: Class<*>) {
        fun qualifiedName(): String? = jClass.canonicalName
    }

    companion object {
        @JvmField
        val INSTANCE = ReflectionFactory()
    }
}
