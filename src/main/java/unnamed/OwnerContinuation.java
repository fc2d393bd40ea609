/*
 * Suspension frame for StateOwner.await that keeps the suspended call's delegate, lock and label.
 * On resume it stores the result, sets the label's high bit and re-enters await with itself.
 */
package unnamed;

public final class OwnerContinuation extends BaseContinuation {
    public StateOwner delegate;
    public AsyncLock state;
    public Object result;
    public int label;
    public final StateOwner owner;

    public OwnerContinuation(StateOwner owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.await(this);
    }
}
