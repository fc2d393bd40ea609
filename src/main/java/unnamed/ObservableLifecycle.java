package unnamed;

/**
 * A lifecycle that tells its observers about state changes.
 */
public interface ObservableLifecycle {
    void addObserver(LifecycleObserverHolder observer);

    void removeObserver(LifecycleObserverHolder observer);
}
