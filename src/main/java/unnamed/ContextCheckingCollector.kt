package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive

/**
 * Passes values on to downstream, but only from the coroutine that collects (the one of
 * collectContext), only while it is active, and only until it is released.
 */
class ContextCheckingCollector(
    @JvmField val downstream: FlowSink,
    @JvmField val collectContext: CoroutineContext
) : FlowSink {
    private var released = false

    override fun emit(value: Any?, continuation: CoroutineContinuation?): Any? {
        check(!released) { "Flow collector was used after its collection ended" }
        val context = continuation!!.context
        context.ensureActive()
        check(context[Job] === collectContext[Job]) {
            "Flow invariant is violated: emission from another coroutine is detected"
        }
        return downstream.emit(value, continuation)
    }

    /** Ends this collector's use: later emissions fail. */
    fun releaseIntercepted() {
        released = true
    }
}
