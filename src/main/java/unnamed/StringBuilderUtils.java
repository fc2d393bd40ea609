package unnamed;

/**
 * String building helpers.
 */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    /** A builder that already holds the parts, in order. */
    public static StringBuilder startBuilder(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
