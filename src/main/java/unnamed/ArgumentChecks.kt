package unnamed

object ArgumentChecks {
    /** A failed require(): throws IllegalArgumentException. */
    @JvmStatic
    fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}
