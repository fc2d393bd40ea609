package unnamed;

/**
 * Boxes an outcome that is either a value or a CaughtFailure.
 */
public final class ResultBox {
    public final Object value;

    public ResultBox(Object value) {
        this.value = value;
    }

    public static Throwable exceptionOf(Object outcome) {
        return outcome instanceof CaughtFailure ? ((CaughtFailure) outcome).exception : null;
    }
}
