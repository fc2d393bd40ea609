/*
 * A suspend lambda with a DataWriter receiver that bumps a shared version counter, stores the new
 * version in lockHandle, then writes identifier through the writer. It may finish in one call or
 * be resumed after the write suspends. label records progress: 0 means fresh, 1 means the counter
 * was bumped, 2 means the write was issued. Once the write completes and conditionFlag is true, a
 * DataSnapshot built from identifier's hash, the stored version and identifier is offered to
 * waitAction's cache. invoke must run first, because it creates the instance and sets writeScope;
 * resuming with any other label reports an illegal state.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class CounterIncrementCoroutine(
    @JvmField val lockHandle: IntValueRef,
    @JvmField val waitAction: DataStoreCore,
    @JvmField val identifier: Any?,
    @JvmField val conditionFlag: Boolean,
    continuation: CoroutineContinuation?
) : SuspendLambdaBase(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Carries lockHandle through the label 1 state, so a resumed frame can still store the version
     * into it.
     */
    @JvmField var heldRef: IntValueRef? = null
    @JvmField var label = 0
    /**
     * Holds the DataWriter receiver given to create; it is cleared before the write so the frame
     * stops holding it.
     */
    @JvmField var writeScope: Any? = null

    override fun create(value: Any?, continuation: CoroutineContinuation?): CoroutineContinuation {
        val coroutine = CounterIncrementCoroutine(lockHandle, waitAction, identifier, conditionFlag, continuation)
        coroutine.writeScope = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every call builds a fresh instance that starts at label 0, so one instance is never
        // reused across invocations.
        return (create(p1 as DataWriter, p2 as CoroutineContinuation) as CounterIncrementCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val suspended = CoroutineSignals.COROUTINE_SUSPENDED
        run written@{
            val counterRef: IntValueRef?
            val dataWriter: DataWriter
            if (label != 0) {
                if (label != 1) {
                    // At label 2 the write has already run, so the only work left is to rethrow
                    // its failure before the cache step.
                    if (label == 2) {
                        ResultChecks.throwOnFailure(outcome)
                        return@written
                    }
                    StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                counterRef = heldRef
                dataWriter = writeScope as DataWriter
                ResultChecks.throwOnFailure(outcome)
            } else {
                ResultChecks.throwOnFailure(outcome)
                dataWriter = writeScope as DataWriter
                val coordinator = waitAction.coordinator()
                writeScope = dataWriter
                heldRef = lockHandle
                label = 1
                // incrementAndGet is atomic, so concurrent callers each get a distinct version;
                // for example, a counter at 4 yields 5, and 5 goes into lockHandle.value.
                outcome = (coordinator.version.counter as AtomicInteger).incrementAndGet()
                counterRef = lockHandle
            }
            // Remember the new version before writing the value.
            counterRef!!.value = (outcome as Number).toInt()
            // Fields are cleared and label is set to 2 before the write, so a resume after
            // suspension skips straight to the cache step.
            writeScope = null
            heldRef = null
            label = 2
            if (dataWriter.write(identifier, this) === suspended) {
                return suspended
            }
        }
        if (conditionFlag) {
            // A null identifier is keyed as 0; otherwise its hashCode is used.
            val idValue = identifier?.hashCode() ?: 0
            waitAction.cache.tryUpdate(
                DataSnapshot(
                    idValue,
                    lockHandle.value,
                    identifier
                )
            )
        }
        return Unit
    }
}
