package unnamed

import kotlin.coroutines.ContinuationInterceptor

object Interception {
    /** intercepted(): the continuation as its context's dispatcher wraps it, so a resume is dispatched. */
    @JvmStatic
    fun intercepted(continuation: CoroutineContinuation): CoroutineContinuation =
        continuation.context[ContinuationInterceptor]?.interceptContinuation(continuation) ?: continuation
}
