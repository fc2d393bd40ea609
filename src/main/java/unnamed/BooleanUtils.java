package unnamed;

/**
 * Comparisons of possibly null values.
 */
public final class BooleanUtils {
    private BooleanUtils() {
    }

    /** True when both are null or equal. */
    public static boolean equalsNullable(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
