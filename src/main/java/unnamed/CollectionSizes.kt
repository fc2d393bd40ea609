package unnamed

object CollectionSizes {
    /** collectionSizeOrDefault: the size of a collection, 10 for any other iterable. */
    @JvmStatic
    fun collectionSizeOrDefault(items: Iterable<*>): Int = if (items is Collection<*>) items.size else 10
}
