package unnamed

/** The empty list. */
object st0 {
    @JvmField
    val k: List<Any?> = emptyList()
}
