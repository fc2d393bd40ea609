package unnamed;

/**
 * The React host as the updates procedures hold it; ReactHostImpl is the host that implements it.
 */
public interface ReactHostHolder {
    /** Restarts React: its context and modules are made anew. */
    void restart(String reason);
}
