/*
 * Resumes a suspended DistinctUntilChangedCollector emit by calling owner.emit again with a null
 * value and this frame, whose label carries the sign bit FlowFrame sets.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** Frame of DistinctUntilChangedCollector mode 1. */
public final class GuardedEmitFrame extends FlowFrame {
    private final DistinctUntilChangedCollector owner;

    public GuardedEmitFrame(DistinctUntilChangedCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    protected Object resume() {
        return owner.emit(null, this);
    }
}
