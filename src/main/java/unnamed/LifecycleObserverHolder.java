package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;

/**
 * A coroutine scope tied to a lifecycle: once registered, the lifecycle's destruction cancels the
 * scope's work.
 */
public final class LifecycleObserverHolder {
    public final ObservableLifecycle registry;
    public final CoroutineContext coroutineContext;

    public LifecycleObserverHolder(ObservableLifecycle registry, CoroutineContext coroutineContext) {
        this.registry = registry;
        this.coroutineContext = coroutineContext;
    }

    /** At DESTROYED, stops observing and cancels the scope. */
    public void onStateChanged(LifecycleStateRegistry lifecycle) {
        if (lifecycle.state.compareTo(LifecycleStage.DESTROYED) <= 0) {
            lifecycle.removeObserver(this);
            JobKt.cancel(coroutineContext, (CancellationException) null);
        }
    }
}
