package unnamed

object sl4 {
    @JvmStatic
    fun d(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun illegalState(message: String): Nothing = d(message)
}

typealias StateChecks = sl4
typealias ErrorHandling = sl4
