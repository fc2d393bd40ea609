package unnamed

/** What a module exposes: its name and its properties by name; eager modules are made at start-up. */
class ModuleDefinition(
    @JvmField val name: String,
    @JvmField val properties: Map<String, PropertyBuilder>,
    @JvmField val eager: Boolean,
)
