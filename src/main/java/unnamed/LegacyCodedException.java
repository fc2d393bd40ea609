package unnamed;

/**
 * An error of the older Expo modules API, which carries its own message and cause.
 */
public class LegacyCodedException extends Exception {
    public LegacyCodedException(String message, Throwable cause) {
        super(message, cause);
    }
}
