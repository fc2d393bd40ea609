package unnamed;

/**
 * A pool that keeps at most maxSize released objects for reuse.
 */
public final class SizedPool {
    public final int maxSize;

    public SizedPool(int maxSize) {
        this.maxSize = maxSize;
    }
}
