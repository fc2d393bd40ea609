package unnamed

/**
 * Checks on the outcomes that the state machines pass along.
 */
object ResultUtils {
    /** Rethrows the failure that a CaughtFailure carries. */
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        if (result is CaughtFailure) throw result.exception
    }

    /** A new value to come, not yet completed. */
    @JvmStatic
    fun createJob(): wx1 = wx1()
}

typealias ResultChecks = ResultUtils

object is1 {
    @JvmStatic
    fun v(result: Any?) = ResultUtils.throwOnFailure(result)
}
