/*
 * Holds the locals of RetryingFlow's onStart collection, including its context-checking collector,
 * while it is suspended; resume() calls the owner's collect again with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** Frame of RetryingFlow kind 1 (onStart). */
public final class StartFrame extends FlowFrame {
    private final RetryingFlow owner;
    public FlowSink collector;
    public ContextCheckingCollector safeCollector;
    public int flag;

    public StartFrame(RetryingFlow owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    protected Object resume() {
        return owner.collect(RESUMED, this);
    }
}
