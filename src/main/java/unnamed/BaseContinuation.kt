package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * The one working base of the hand-written coroutine state machines. Resuming runs invokeSuspend
 * with the result (a failure arrives as a CaughtFailure) and, unless it suspended again, resumes
 * the completion with what it returned or threw.
 */
abstract class BaseContinuation(@JvmField val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val param = result.exceptionOrNull()?.let { CaughtFailure(it) } ?: result.getOrNull()
        val outcome = try {
            invokeSuspend(param).also { if (it === COROUTINE_SUSPENDED) return }
        } catch (e: Throwable) {
            CaughtFailure(e)
        }
        completion?.resumeWith(if (outcome is CaughtFailure) Result.failure(outcome.exception) else Result.success(outcome))
    }
}
