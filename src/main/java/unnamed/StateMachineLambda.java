package unnamed;

/**
 * A suspend lambda of the app's Java state machines; see SuspendLambda.
 */
public abstract class StateMachineLambda extends SuspendLambda {
    public StateMachineLambda(int arity, StateMachineContinuation completion) {
        super(arity, completion);
    }

    public abstract StateMachineContinuation create(Object value, StateMachineContinuation completion);
}
