package unnamed

object t10 {
    /** firstOrNull. */
    @JvmStatic
    fun H0(items: List<*>): Any? = items.firstOrNull()
}
