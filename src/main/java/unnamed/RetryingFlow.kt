/*
 * Chooses how to collect by kind. Kind 0 collects primary, then runs a completion action, either
 * with the failure (rethrowing it afterwards) or with null through a wrapped collector. Kind 1
 * runs a start action on a wrapped collector before collecting secondary. Kind 2 collects primary
 * again after each failure that a predicate approves. Kind 4 forwards through a
 * ForwardingCollector and absorbs only the aborts it raised itself. Kind 3 and the default wrap
 * the collector and delegate. The suspending kinds keep locals in their own frame type, whose
 * label is the resume point.
 */
package unnamed

/**
 * Several flow operators share this class; [kind] selects which one collects.
 */
class RetryingFlow(
    @JvmField val primary: Any?,
    @JvmField val kind: Int,
    @JvmField val secondary: Any?
) : FlowSource {

    override fun collect(collector: FlowSink, continuation: CoroutineContinuation?): Any? {
        var downstream = collector
        // flag is only saved into and restored from frames; nothing here reads it for a decision.
        var flag = 0
        val suspended = CoroutineSignals.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                val action = secondary as CompletionAction
                // A resumed frame carries the sign bit; otherwise a new frame is made.
                val frame = if (continuation is CompletionFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    CompletionFrame(this, continuation)
                }
                val result = frame.result
                val label = frame.label
                // completion is created only after primary finishes normally, or restored at label
                // 3, and every exit from that path releases it.
                lateinit var completion: ContextCheckingCollector
                run finished@{
                    run upstreamDone@{
                        // failure is what primary's collection threw; a normal finish jumps past
                        // the failure handling instead.
                        val failure: Throwable = if (label != 0) {
                            if (label != 1) {
                                // Label 2 means the action ran after a failure. If the action
                                // itself failed, its throwable is raised; otherwise the saved
                                // upstream failure is rethrown.
                                if (label == 2) {
                                    val error = frame.pending as Throwable
                                    ResultChecks.throwOnFailure(result)
                                    throw error
                                }
                                // Label 3 means the action ran after success, and the collector is
                                // released whether the action finished or threw.
                                if (label == 3) {
                                    completion = frame.pending as ContextCheckingCollector
                                    try {
                                        ResultChecks.throwOnFailure(result)
                                        return@finished
                                    } catch (e: Throwable) {
                                        completion.releaseIntercepted()
                                        throw e
                                    }
                                }
                                StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                            flag = frame.flag
                            downstream = frame.collector
                            try {
                                ResultChecks.throwOnFailure(result)
                                return@upstreamDone
                            } catch (e: Throwable) {
                                e
                            }
                        } else {
                            ResultChecks.throwOnFailure(result)
                            try {
                                val upstream = primary as CollectableFlow
                                // The downstream collector is saved so a label 1 resume can hand
                                // it to the completion step.
                                frame.collector = collector
                                frame.flag = 0
                                frame.label = 1
                                if (upstream.collect(collector, frame) === suspended) {
                                    return suspended
                                }
                                return@upstreamDone
                            } catch (e: Throwable) {
                                e
                            }
                        }
                        // The upstream failed: run the action with the failure, then rethrow it.
                        val throwing = ThrowingCollector(failure)
                        frame.collector = null
                        frame.pending = failure
                        frame.flag = flag
                        frame.label = 2
                        if (CompletionSupport.invokeSafely(throwing, action, failure, frame) !== suspended) {
                            throw failure
                        }
                        return suspended
                    }
                    // On success the action gets the downstream collector wrapped with the frame's
                    // context, and a null cause.
                    completion = ContextCheckingCollector(downstream, frame.context)
                    val outcome: Any? = try {
                        frame.collector = null
                        frame.pending = completion
                        frame.flag = flag
                        frame.label = 3
                        action.invoke(completion, null, frame)
                    } catch (e: Throwable) {
                        completion.releaseIntercepted()
                        throw e
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // Reached after the action completes, either at once or through a label 3 resume,
                // so the wrapper is released exactly once on success.
                completion.releaseIntercepted()
                return Unit
            }
            1 -> {
                val frame = if (continuation is StartFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    StartFrame(this, continuation)
                }
                val result = frame.result
                val label = frame.label
                // started wraps the caller's collector for the start action only; it is released
                // before secondary is collected, and also whenever the action throws.
                val started: ContextCheckingCollector
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultChecks.throwOnFailure(result)
                            return Unit
                        }
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    flag = frame.flag
                    started = frame.safeCollector
                    downstream = frame.collector
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        started.releaseIntercepted()
                        throw e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    started = ContextCheckingCollector(collector, frame.context)
                    val outcome: Any? = try {
                        val action = primary as StartAction
                        frame.collector = collector
                        frame.safeCollector = started
                        frame.flag = 0
                        frame.label = 1
                        // The action's result is checked only against COROUTINE_SUSPENDED; any
                        // other value moves on to upstream collection.
                        action.invoke(started, frame)
                    } catch (e: Throwable) {
                        started.releaseIntercepted()
                        throw e
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                started.releaseIntercepted()
                val upstream = secondary as FlowSource
                frame.collector = null
                frame.safeCollector = null
                frame.flag = flag
                frame.label = 2
                // Upstream values go straight to the original downstream collector, not through
                // the released wrapper.
                if (upstream.collect(downstream, frame) === suspended) {
                    return suspended
                }
                return Unit
            }
            2 -> {
                val frame = if (continuation is RetryFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    RetryFrame(this, continuation)
                }
                var outcome: Any? = frame.result
                val label = frame.label
                // retried becomes 1 when the predicate approves another collection; attempt counts
                // approved retries and starts at 0.
                var retried = 0
                var attempt = 0L
                run collected@{
                    if (label != 0) {
                        if (label == 1) {
                            retried = frame.retried
                            attempt = frame.attempt
                            flag = frame.flag
                            downstream = frame.collector
                            ResultChecks.throwOnFailure(outcome)
                            return@collected
                        }
                        if (label != 2) {
                            StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        val previousAttempt = frame.attempt
                        flag = frame.flag
                        val previousError = frame.error
                        downstream = frame.collector
                        ResultChecks.throwOnFailure(outcome)
                        // A label 2 resume brings the predicate's decision: false rethrows the
                        // saved error, and true increases attempt before the source is collected
                        // again.
                        if (!(outcome as Boolean)) {
                            throw previousError
                        }
                        attempt = previousAttempt + 1L
                    } else {
                        ResultChecks.throwOnFailure(outcome)
                        attempt = 0L
                        flag = 0
                    }
                    val source = primary as RetrySource
                    frame.collector = downstream
                    frame.error = null
                    frame.flag = flag
                    frame.attempt = attempt
                    frame.retried = 0
                    frame.label = 1
                    // The result of catchImpl is treated as the failure, with null meaning the
                    // source completed.
                    val caught = FlowCatching.catchImpl(source, downstream, frame)
                    if (caught === suspended) {
                        return suspended
                    }
                    outcome = caught
                    retried = 0
                }
                // Collect again while the predicate allows another attempt after a failure.
                while (true) {
                    val error = outcome as Throwable?
                    if (error != null) {
                        frame.collector = downstream
                        frame.error = error
                        frame.flag = flag
                        frame.attempt = attempt
                        frame.retried = retried
                        frame.label = 2
                        // A fresh predicate gets the cause and the current attempt, and this frame
                        // as its continuation. For example, a first failure is judged with attempt
                        // 0; on true, attempt becomes 1 and the source is collected again, and on
                        // false the error is thrown.
                        val predicate = RetryPredicateLambda(4, frame)
                        predicate.cause = error
                        predicate.attempt = attempt
                        val decision = predicate.invokeSuspend(Unit)
                        if (decision === suspended) {
                            return suspended
                        }
                        if (!(decision as Boolean)) {
                            throw error
                        }
                        attempt += 1L
                        retried = 1
                    }
                    // retried is still 0 only when the last collection produced no error, so
                    // collection ends.
                    if (retried == 0) {
                        return Unit
                    }
                    val source = primary as RetrySource
                    frame.collector = downstream
                    frame.error = null
                    frame.flag = flag
                    frame.attempt = attempt
                    frame.retried = 0
                    frame.label = 1
                    val caught = FlowCatching.catchImpl(source, downstream, frame)
                    if (caught === suspended) {
                        return suspended
                    }
                    outcome = caught
                    retried = 0
                }
            }
            3 -> {
                // A new StateRef for each collect keeps state from being shared between
                // collections.
                val state = StateRef()
                val outcome = (primary as RetryingFlow).collect(
                    StatefulCollector(state, collector, secondary as CollectorAction),
                    continuation
                )
                // Any non-suspended result is reported as Unit.
                return if (outcome !== suspended) Unit else outcome
            }
            4 -> {
                val frame = if (continuation is AbortableFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    AbortableFrame(this, continuation)
                }
                val result = frame.result
                val label = frame.label
                run finished@{
                    val forwarding: ForwardingCollector
                    val aborted: FlowAbortedException = if (label != 0) {
                        if (label != 1) {
                            StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        forwarding = frame.collector
                        try {
                            ResultChecks.throwOnFailure(result)
                            return@finished
                        } catch (e: FlowAbortedException) {
                            e
                        }
                    } else {
                        ResultChecks.throwOnFailure(result)
                        val upstream = primary as RetryingFlow
                        // Every value goes through a ForwardingCollector built from secondary, the
                        // flag 0 and the caller's collector.
                        forwarding = ForwardingCollector(secondary as ValueHandler, 0, collector)
                        try {
                            frame.collector = forwarding
                            frame.label = 1
                            if (upstream.collect(forwarding, frame) === suspended) {
                                return suspended
                            }
                            return@finished
                        } catch (e: FlowAbortedException) {
                            e
                        }
                    }
                    // Only an abort raised by this collector ends collection quietly.
                    if (aborted.owner !== forwarding) {
                        throw aborted
                    }
                    // After its own abort, collection still throws if the context's job is no
                    // longer active; otherwise it returns Unit.
                    JobChecks.ensureActive(frame.context)
                }
                return Unit
            }
            else -> {
                // The default kind wraps the collector with secondary as a two-argument function,
                // and returns Unit unless primary's collect suspends.
                @Suppress("UNCHECKED_CAST")
                val outcome = (primary as FlowSource).collect(
                    ForwardingCollector(collector, secondary as Function2<Any?, Any?, Any?>),
                    continuation
                )
                return if (outcome !== suspended) Unit else outcome
            }
        }
    }
}
