package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * Errors reported to JavaScript callbacks.
 */
public final class ErrorUtil {
    /** An error object with the message. */
    public static Map<String, String> getError(String message) {
        return Collections.singletonMap("message", message);
    }
}
