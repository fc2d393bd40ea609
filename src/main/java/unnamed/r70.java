package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The continuation type that the app's Java state machines take. of() hands any other
 * continuation (one of kotlinx.coroutines, say) in as an r70 that resumes it.
 */
public abstract class r70 extends SuspendContinuation {
    public r70(Continuation completion) {
        super(completion);
    }

    public static r70 of(Continuation continuation) {
        if (continuation instanceof r70) {
            return (r70) continuation;
        }
        return new r70(continuation) {
            @Override
            public Object invokeSuspend(Object result) {
                ResultUtils.throwOnFailure(result);
                return result;
            }
        };
    }
}
