package unnamed

/** List helpers for Java callers. */
object ListUtils {
    /** The first element; an empty list throws NoSuchElementException. */
    @JvmStatic
    fun first(list: List<*>): Any? = list.first()

    /** Removes every element that [predicate] accepts; true if any was removed. */
    @JvmStatic
    fun removeAll(list: MutableList<Any?>, predicate: (Any?) -> Boolean): Boolean = list.removeAll(predicate)
}

typealias CollectionsExt = ListUtils
