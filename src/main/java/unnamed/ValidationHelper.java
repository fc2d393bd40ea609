package unnamed;

/**
 * Argument checks.
 */
public final class ValidationHelper {
    private ValidationHelper() {
    }

    /** Rejects an argument: throws IllegalArgumentException with the message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
