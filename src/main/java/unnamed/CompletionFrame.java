/*
 * Keeps RetryingFlow's collect state across a suspension. On resumption it calls collect again
 * with RESUMED and itself, so collect continues from the saved fields.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** Frame of RetryingFlow kind 0 (onCompletion). */
public final class CompletionFrame extends FlowFrame {
    private final RetryingFlow owner;
    public FlowSink collector;
    public Object pending;
    public int flag;

    public CompletionFrame(RetryingFlow owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    protected Object resume() {
        return owner.collect(RESUMED, this);
    }
}
