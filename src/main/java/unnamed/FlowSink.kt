package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A flow collector as the app's state machines call it: emit takes the caller's continuation and
 * returns COROUTINE_SUSPENDED while the value is still being handled.
 */
interface FlowSink {
    fun emit(value: Any?, continuation: CoroutineContinuation?): Any?
}

/** Emits value from Kotlin suspend code. */
suspend fun FlowSink.send(value: Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { emit(value, it) }
