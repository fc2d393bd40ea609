/*
 * Resumes a suspended emit of DistinctUntilChangedCollector: resume() calls the owner's emit
 * again, passing null as the value and this frame as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** Frame of DistinctUntilChangedCollector mode 0. */
public final class DistinctEmitFrame extends FlowFrame {
    private final DistinctUntilChangedCollector owner;

    public DistinctEmitFrame(DistinctUntilChangedCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    protected Object resume() {
        return owner.emit(null, this);
    }
}
