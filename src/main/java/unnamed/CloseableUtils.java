package unnamed;

import java.io.Closeable;

/**
 * Closing helpers.
 */
public final class CloseableUtils {
    private CloseableUtils() {
    }

    /**
     * Closes the resource after cause was thrown while using it; a failure to close is added to
     * cause as suppressed, so cause stays the one that propagates.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
