package unnamed

object ArgumentChecks {
    /** A failed require(): throws IllegalArgumentException. */
    @JvmStatic
    fun j(message: String): Nothing = throw IllegalArgumentException(message)
}
