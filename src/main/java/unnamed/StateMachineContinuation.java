package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The continuation type that the app's Java state machines take. of() hands any other
 * continuation (one of kotlinx.coroutines, say) in as a StateMachineContinuation that resumes it.
 */
public abstract class StateMachineContinuation extends SuspendContinuation {
    public StateMachineContinuation(Continuation completion) {
        super(completion);
    }

    public static StateMachineContinuation of(Continuation continuation) {
        if (continuation instanceof StateMachineContinuation) {
            return (StateMachineContinuation) continuation;
        }
        return new StateMachineContinuation(continuation) {
            @Override
            public Object invokeSuspend(Object result) {
                ResultUtils.throwOnFailure(result);
                return result;
            }
        };
    }
}
