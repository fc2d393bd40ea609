package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/** Flow operators, done by kotlinx.coroutines' own on the app's flows. */
object FlowOperators {
    /** conflate: a slow collector gets the latest value and skips those in between. */
    @JvmStatic
    fun conflate(flow: FlowSource): FlowSource = source(kotlinFlow(flow).conflate())

    /** first: the first value (NoSuchElementException for an empty flow). */
    @JvmStatic
    fun first(flow: FlowSource, continuation: CoroutineContinuation): Any? =
        CoroutineBuilders.start(continuation) { kotlinFlow(flow).first() }

    /** A kotlinx flow as the app's flow. */
    @JvmStatic
    fun source(flow: Flow<Any?>): FlowSource = object : FlowSource {
        override fun collect(collector: FlowSink, continuation: CoroutineContinuation?): Any? =
            CoroutineBuilders.start(continuation!!) { flow.collect { collector.send(it) } }
    }

    /** The app's flow as a kotlinx flow. */
    @JvmStatic
    fun kotlinFlow(source: FlowSource): Flow<Any?> = flow {
        val sink = sink(this)
        suspendCoroutineUninterceptedOrReturn<Any?> { source.collect(sink, it) }
    }

    private fun sink(collector: FlowCollector<Any?>): FlowSink = object : FlowSink {
        override fun emit(value: Any?, continuation: CoroutineContinuation?): Any? =
            CoroutineBuilders.start(continuation!!) { collector.emit(value) }
    }
}
