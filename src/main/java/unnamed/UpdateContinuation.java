/*
 * Resumption state for UpdateProcessor.process: it saves the result and re-enters process with
 * itself, passing null for every other argument.
 */
package unnamed;

import expo.modules.updates.db.UpdatesDatabase;

public final class UpdateContinuation extends SuspendContinuation {

    public UpdateLoader loader;
    public UpdatesDatabase database;
    public Object result;
    public int label;
    public final UpdateProcessor owner;

    public UpdateContinuation(UpdateProcessor owner, SuspendContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags the call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, null, null, null, this);
    }
}
