package unnamed

/** Kotlin's reflection factory: b() gives the class reference of a Java class. */
class ReflectionFactory {
    fun b(javaClass: Class<*>): Ref = Ref(javaClass)

    /** A class reference; d() is its qualified name, null for local and anonymous classes. */
    class Ref(@JvmField val c: Class<*>) {
        fun d(): String? = c.canonicalName
    }

    companion object {
        @JvmField
        val a = ReflectionFactory()
    }
}
