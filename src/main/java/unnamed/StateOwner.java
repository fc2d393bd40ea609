/*
 * Reads value only while holding lock. await takes the lock, suspending if someone else holds it,
 * then returns value and unlocks in a finally block. It is a hand-written state machine over
 * OwnerContinuation, whose label records whether the lock has been taken yet.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Holds a value that is read under an AsyncLock, so a read waits for the holder of the lock.
 */
public final class StateOwner {
    public final AsyncLock lock = new AsyncLock();
    public Object value;

    /** Suspends until the lock is free, then gives the value, releasing the lock. */
    public final Object await(Continuation continuation) {
        OwnerContinuation frame;
        // A set top bit marks a frame being resumed by this method's own state machine; clearing
        // the bit reuses that frame instead of wrapping the caller again.
        if (continuation instanceof OwnerContinuation && (((OwnerContinuation) continuation).label & 0x80000000) != 0) {
            frame = (OwnerContinuation) continuation;
            frame.label -= 0x80000000;
        } else {
            frame = new OwnerContinuation(this, StateMachineContinuation.of(continuation));
        }
        Object result = frame.result;
        StateOwner owner;
        AsyncLock state;
        switch (frame.label) {
            case 0:
                ResultUtils.throwOnFailure(result);
                frame.delegate = this;
                frame.state = lock;
                // The label is set before locking, so a resume after suspension goes straight to
                // case 1 with the saved owner and lock.
                frame.label = 1;
                if (lock.lock(null, Interception.intercepted(frame)) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                owner = this;
                state = lock;
                break;
            case 1:
                owner = frame.delegate;
                state = frame.state;
                ResultUtils.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Unlocking sits in finally, so a throw while reading does not leave the lock held.
        try {
            return owner.value;
        } finally {
            state.unlock(null);
        }
    }
}
