package unnamed;

/**
 * A suspend lambda of the app's Java state machines; see SuspendLambda.
 */
public abstract class SuspendBlock extends SuspendLambda {
    public SuspendBlock(int arity, SuspendContinuation completion) {
        super(arity, completion);
    }

    public abstract SuspendContinuation create(Object value, SuspendContinuation completion);
}
