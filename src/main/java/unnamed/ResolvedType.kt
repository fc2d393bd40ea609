package unnamed

/**
 * A type known by its Kotlin name, e.g. "Long".
 */
data class ResolvedType(val name: String) {
    override fun toString(): String = name
}
