/*
 * Each emit follows one of two behaviours, fixed by which constructor built the instance. In mode
 * 0 the value is compared with the last one held in state, and it is forwarded only if it differs
 * or state still holds FlowSymbols.NULL_VALUE. In mode 1 every value is forwarded, and a throwable
 * from the downstream emit, whether raised at once or on resume, is stored in state before being
 * rethrown. Both modes keep suspension state in a frame whose label is 0 when emit starts and 1
 * after the downstream emit is resumed.
 */
package unnamed

/**
 * Collector with two modes: [id] 0 forwards only changed values, [id] 1 records a failure of the
 * downstream collector in [state].
 */
class DistinctUntilChangedCollector : FlowSink {
    @JvmField val id: Int
    @JvmField val collector: FlowSink
    @JvmField val state: ValueRef

    /**
     * The flow argument is not stored; only state and collector are kept.
     */
    constructor(flow: DistinctFlow, state: ValueRef, collector: FlowSink) {
        id = 0
        this.state = state
        this.collector = collector
    }

    constructor(collector: FlowSink, state: ValueRef) {
        id = 1
        this.collector = collector
        this.state = state
    }

    override fun emit(value: Any?, continuation: CoroutineContinuation?): Any? {
        val suspended = CoroutineSignals.COROUTINE_SUSPENDED
        when (id) {
            0 -> {
                // A frame with the sign bit set is being resumed, so the bit is cleared to recover
                // its real label; any other continuation gets a new frame that wraps it.
                val frame = if (continuation is DistinctEmitFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    DistinctEmitFrame(this, continuation)
                }
                val result = frame.result
                val label = frame.label
                if (label != 0) {
                    if (label != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val previous = state.value
                    // Values are compared with equals. For example, emitting 3, 3, 4 forwards 3
                    // and 4, and a value compared against NULL_VALUE is always forwarded.
                    if (previous === FlowSymbols.NULL_VALUE || previous != value) {
                        // state is updated before the downstream emit, so a value whose emit
                        // throws still counts as already seen.
                        state.value = value
                        frame.label = 1
                        if (collector.emit(value, frame) === suspended) {
                            return suspended
                        }
                    }
                }
                // A value equal to the previous one returns Unit without calling the downstream
                // collector.
                return Unit
            }
            else -> {
                val frame = if (continuation is GuardedEmitFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    GuardedEmitFrame(this, continuation)
                }
                val result = frame.result
                val label = frame.label
                // failure is bound only when the downstream emit throws; every successful path has
                // already returned Unit.
                val failure: Throwable = if (label != 0) {
                    if (label != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        ResultChecks.throwOnFailure(result)
                        return Unit
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    try {
                        frame.label = 1
                        if (collector.emit(value, frame) === suspended) {
                            return suspended
                        }
                        return Unit
                    } catch (e: Throwable) {
                        e
                    }
                }
                // The throwable is recorded in state and then rethrown, so code that reads state
                // afterwards can see that the downstream emit failed.
                state.value = failure
                throw failure
            }
        }
    }
}
