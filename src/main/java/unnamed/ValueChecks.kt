package unnamed

object ValueChecks {
    /** Fails a required-value check, as requireNotNull does. */
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
