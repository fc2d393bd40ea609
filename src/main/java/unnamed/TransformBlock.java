/*
 * Runs a DataStore transform on a snapshot's value as a two-step suspend lambda. invoke makes a
 * fresh copy bound to the caller's completion and starts it. invokeSuspend either calls the
 * transform or, when resumed after the transform suspended, returns its result as the new data.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Suspend block (kind 7, the only one) that runs DataStore's transform on the data of a
 * DataSnapshot and gives the new data.
 */
public final class TransformBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object transform;
    public final Object current;
    public final int kind;
    public int label;

    public TransformBlock(Object transform, Object current, Continuation completion, int kind) {
        super(2, completion);
        this.transform = transform;
        this.current = current;
        this.kind = kind;
    }

    @Override
    public Continuation<Object> create(Object value, Continuation<Object> completion) {
        return new TransformBlock(transform, current, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Unit is passed as the first result, which throwOnFailure lets through.
        return ((TransformBlock) create(scope, (Continuation<Object>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        // Label 1 means the transform already ran and suspended, so the resumed result is its
        // answer.
        if (label == 1) {
            return result;
        }
        // Set before the call, so a later resume takes the branch above.
        label = 1;
        return ((Function2<Object, Object, Object>) transform).invoke(((DataSnapshot) current).value, this);
    }
}
