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
    fun createJob(): DeferredValue = DeferredValue()
}

typealias ResultChecks = ResultUtils
