package unnamed

object oe {
    /** filterNotNull: the array's non-null elements as a list. */
    @JvmStatic
    fun <T : Any> a0(items: Array<out T?>): List<T> = items.filterNotNull()
}
