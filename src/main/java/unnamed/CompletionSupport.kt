package unnamed

object CompletionSupport {
    /**
     * Runs onCompletion's action with cause; a failure of the action carries cause as suppressed.
     */
    @JvmStatic
    fun invokeSafely(collector: FlowSink, action: CompletionAction, cause: Throwable?, continuation: CoroutineContinuation?): Any? =
        try {
            action.invoke(collector, cause, continuation)
        } catch (e: Throwable) {
            if (cause != null && cause !== e) e.addSuppressed(cause)
            throw e
        }
}
