package unnamed

/**
 * The read-only set with no elements.
 */
object EmptyReadOnlySet : AbstractSet<Nothing>() {
    override val size: Int get() = 0

    override fun iterator(): Iterator<Nothing> = emptyList<Nothing>().iterator()
}
