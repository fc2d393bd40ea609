package unnamed

/** Collects a module's name and properties into its definition. */
class ModuleBuilder(private val module: Any, private val eager: Boolean) {
    @JvmField
    var name: String? = null

    @JvmField
    val properties = LinkedHashMap<String, PropertyBuilder>()

    /** Without a name set, the module is named after its class. */
    fun build(): ModuleDefinition = ModuleDefinition(name ?: module.javaClass.simpleName, LinkedHashMap(properties), eager)
}
