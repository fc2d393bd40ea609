package unnamed

object g0 {
    /** A failed require(): throws IllegalArgumentException. */
    @JvmStatic
    fun j(message: String): Nothing = throw IllegalArgumentException(message)
}
