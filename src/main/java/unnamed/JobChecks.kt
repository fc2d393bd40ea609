package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.ensureActive

/** Job helpers on a coroutine context, done by kotlinx.coroutines. */
object JobChecks {
    /** Throws the cancellation if the context's job is no longer active. */
    @JvmStatic
    fun ensureActive(context: CoroutineContext) = context.ensureActive()

    /** Cancels the context's job with cause. */
    @JvmStatic
    fun cancel(context: CoroutineContext, cause: CancellationException?) = context.cancel(cause)

    /** awaitClose: suspends until scope's channel is closed, then runs block; a FlowProducerScope waits on the scope it wraps. */
    @JvmStatic
    fun awaitClose(scope: ProducerScope<*>, block: Function0<Any?>, continuation: CoroutineContinuation): Any? =
        CoroutineBuilders.start(continuation) { (if (scope is FlowProducerScope) scope.scope else scope).awaitClose { block.invoke() } }
}
