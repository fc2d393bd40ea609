package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A continuation of the app's hand-written state machines; see BaseContinuation.
 */
public abstract class SuspendContinuation extends BaseContinuation {
    public SuspendContinuation(Continuation completion) {
        super(completion);
    }
}
