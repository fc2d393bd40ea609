/*
 * Collects a RetrySource so that upstream failures are handed back as a result, while downstream
 * failures are rethrown. The wrapping collector and the catch block share fromDownstream, which
 * holds the downstream error if there was one. That shared value is how the catch block tells the
 * two sides apart.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

object FlowCatching {
    /**
     * Collects source into collector and gives null when it ends, or the upstream failure. Failures
     * of collector itself (recorded by DistinctUntilChangedCollector mode 1) and the cancellation
     * of the collecting coroutine are thrown.
     */
    @JvmStatic
    fun catchImpl(source: RetrySource, collector: FlowSink, continuation: CoroutineContinuation): Any? =
        CoroutineBuilders.start(continuation) {
            val fromDownstream = ValueRef()
            try {
                suspendCoroutineUninterceptedOrReturn<Any?> {
                    source.collect(DistinctUntilChangedCollector(collector, fromDownstream), it)
                }
                // A normal end gives null, while an upstream failure is instead returned as the
                // Throwable itself.
                null
            } catch (e: Throwable) {
                val downstreamError = fromDownstream.value as Throwable?
                if (e === downstreamError || isCancellationCause(e, coroutineContext)) throw e
                if (downstreamError == null) return@start e
                // A cancellation seen after the downstream has failed is kept only as suppressed
                // under that downstream error.
                if (e is CancellationException) {
                    downstreamError.addSuppressed(e)
                    throw downstreamError
                }
                // Any other upstream failure wins and carries the downstream error as suppressed.
                e.addSuppressed(downstreamError)
                throw e
            }
        }

    @OptIn(InternalCoroutinesApi::class)
    private fun isCancellationCause(e: Throwable, context: CoroutineContext): Boolean {
        val job = context[Job]
        return job != null && job.isCancelled && e == job.getCancellationException()
    }
}
