package unnamed;

/**
 * A marker factory instance of the given kind; it is never asked for adapters.
 */
public final class PlaceholderFactory {
    public final int kind;

    public PlaceholderFactory(int kind) {
        this.kind = kind;
    }
}
