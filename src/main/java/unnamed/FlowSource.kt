package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A flow as the app's state machines call it: collect hands every value to collector and returns
 * COROUTINE_SUSPENDED while collection goes on.
 */
interface FlowSource {
    fun collect(collector: FlowSink, continuation: CoroutineContinuation?): Any?
}

/** Collects the flow from Kotlin suspend code. */
suspend fun FlowSource.collect(collector: FlowSink): Any? =
    suspendCoroutineUninterceptedOrReturn { collect(collector, it) }

typealias CollectableFlow = FlowSource
typealias RetrySource = FlowSource

/** onStart's action: invoked with the collector and a continuation. */
typealias StartAction = Function2<Any?, Any?, Any?>

/** onCompletion's action: invoked with the collector, the failure (or null) and a continuation. */
typealias CompletionAction = SuspendFunction3Base

/** dropWhile's predicate: invoked with a value and a continuation, answers a Boolean. */
typealias CollectorAction = Function2<Any?, Any?, Any?>

/** takeWhile's predicate: invoked with a value and a continuation, answers a Boolean. */
typealias ValueHandler = Function2<Any?, Any?, Any?>
