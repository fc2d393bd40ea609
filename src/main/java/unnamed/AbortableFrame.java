/*
 * Holds one suspended collection of its owning RetryingFlow; resume re-enters owner.collect with
 * the RESUMED marker and this frame, so the owner continues from it.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** Frame of RetryingFlow kind 4 (takeWhile). */
public final class AbortableFrame extends FlowFrame {
    private final RetryingFlow owner;
    public ForwardingCollector collector;

    public AbortableFrame(RetryingFlow owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    protected Object resume() {
        return owner.collect(RESUMED, this);
    }
}
