package unnamed

object StateChecks {
    @JvmStatic
    fun d(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun illegalState(message: String): Nothing = d(message)
}

typealias ErrorHandling = StateChecks
