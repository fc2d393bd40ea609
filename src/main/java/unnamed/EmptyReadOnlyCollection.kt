package unnamed

/**
 * The read-only collection with no elements.
 */
object EmptyReadOnlyCollection : AbstractCollection<Nothing>() {
    override val size: Int get() = 0

    override fun iterator(): Iterator<Nothing> = emptyList<Nothing>().iterator()
}
