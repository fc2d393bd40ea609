package unnamed

/** Helpers for suspend calls. */
object SuspendCalls {
    /** Runs [block] for its Boolean answer; [fallback] runs after it, whether it succeeded or threw. */
    suspend fun runWithFallback(block: suspend () -> Any?, fallback: () -> Unit): Boolean =
        try {
            block() as Boolean
        } finally {
            fallback()
        }
}
