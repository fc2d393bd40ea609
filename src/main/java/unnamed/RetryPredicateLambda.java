package unnamed;

import java.io.IOException;
import kotlin.coroutines.Continuation;

/**
 * retryWhen's predicate of RetryingFlow kind 2: another collection is allowed after an I/O
 * failure, at most three times.
 */
public final class RetryPredicateLambda extends SuspendLambda {
    public Throwable cause;
    public long attempt;

    public RetryPredicateLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        return cause instanceof IOException && attempt < 3;
    }
}
