package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Kotlin's SafeContinuation: a result that comes before getOrThrow() is asked is returned by it; one that
 * comes after getOrThrow() has suspended resumes the delegate.
 */
class SafeContinuation(private val delegate: CoroutineContinuation) : CoroutineContinuation {
    private val outcome = AtomicReference<Any?>(UNDECIDED)

    override val context: CoroutineContext
        get() = delegate.context

    override fun resumeWith(result: Result<Any?>) {
        if (outcome.compareAndSet(UNDECIDED, result)) return
        check(outcome.compareAndSet(COROUTINE_SUSPENDED, RESUMED)) { "Already resumed" }
        delegate.resumeWith(result)
    }

    /** The result if it has come (a failure is thrown), else COROUTINE_SUSPENDED. */
    @Suppress("UNCHECKED_CAST")
    fun getOrThrow(): Any? {
        if (outcome.compareAndSet(UNDECIDED, COROUTINE_SUSPENDED)) return COROUTINE_SUSPENDED
        return (outcome.get() as Result<Any?>).getOrThrow()
    }

    private companion object {
        val UNDECIDED = Any()
        val RESUMED = Any()
    }
}
