package unnamed;

/**
 * Error reporting for bad JSON bindings.
 */
public final class Errors {
    /** Throws IllegalArgumentException with the parts joined as its message. */
    public static void report(String... parts) {
        throw new IllegalArgumentException(String.join("", parts));
    }
}
