package unnamed

/** The shared empty list. */
object EmptyItemList {
    @JvmField
    val INSTANCE: List<Nothing> = emptyList()
}
