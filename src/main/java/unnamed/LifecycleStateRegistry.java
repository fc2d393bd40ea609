/*
 * Holds a lifecycle state that callers set directly and passes each change to the registered
 * observers, which may remove themselves while being notified.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A lifecycle whose state is set from outside; each change is passed to the observers.
 */
public final class LifecycleStateRegistry implements ObservableLifecycle {
    public LifecycleStage state = LifecycleStage.INITIALIZED;
    public final List<LifecycleObserverHolder> observers = new ArrayList<>();

    @Override
    public void addObserver(LifecycleObserverHolder observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(LifecycleObserverHolder observer) {
        observers.remove(observer);
    }

    public void setState(LifecycleStage state) {
        this.state = state;
        // The loop runs over a copy because an observer that sees DESTROYED removes itself from
        // observers during the loop, which would otherwise throw ConcurrentModificationException.
        for (LifecycleObserverHolder observer : new ArrayList<>(observers)) {
            observer.onStateChanged(this);
        }
    }
}
