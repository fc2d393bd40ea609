package unnamed;

/**
 * Thrown when a value can't be encoded.
 */
public final class EncodeFailedException extends RuntimeException {
    public EncodeFailedException(String message) {
        super(message);
    }
}
