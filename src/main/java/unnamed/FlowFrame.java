package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Frame of a hand-written flow state machine: the resume label (its sign bit is set while the
 * owner resumes) and the result it resumes with.
 */
public abstract class FlowFrame extends SuspendContinuation {
    /** Handed in as the collector when a frame resumes its owner; a resumed step never emits to it. */
    static final FlowSink RESUMED = new ThrowingCollector(new IllegalStateException("A resumed flow step has no collector"));

    public int label;
    public Object result;

    public FlowFrame(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return resume();
    }

    /** Re-enters the owner's state machine with this frame. */
    protected abstract Object resume();
}
