package unnamed;

/**
 * A suspend lambda of the app's Java state machines; see SuspendLambda.
 */
public abstract class wk4 extends SuspendLambda {
    public wk4(int arity, r70 completion) {
        super(arity, completion);
    }

    public abstract r70 create(Object value, r70 completion);
}
