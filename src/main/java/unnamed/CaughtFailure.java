package unnamed;

import java.io.Serializable;

/**
 * A failed outcome, carried where a value would be.
 */
public final class CaughtFailure implements Serializable {
    public final Throwable exception;

    public CaughtFailure(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ")";
    }
}
