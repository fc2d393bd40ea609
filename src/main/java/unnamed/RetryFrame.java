/*
 * Holds the locals of RetryingFlow's retry collection while it is suspended; resume() calls the
 * owner's collect again with this frame, so collection continues from the saved state.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** Frame of RetryingFlow kind 2 (retry). */
public final class RetryFrame extends FlowFrame {
    private final RetryingFlow owner;
    public FlowSink collector;
    public Throwable error;
    public int flag;
    public long attempt;
    public int retried;

    public RetryFrame(RetryingFlow owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    protected Object resume() {
        return owner.collect(RESUMED, this);
    }
}
