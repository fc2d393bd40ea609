package unnamed

/** A module property: its name and the getter that computes its value. */
class PropertyBuilder(@JvmField val name: String) {
    @JvmField
    var getter: (() -> Any?)? = null
}
