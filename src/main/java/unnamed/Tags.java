package unnamed;

/**
 * Log tags of the work manager.
 */
public final class Tags {
    /** "WM-" and the first 20 characters of tag, so it fits Android's 23-character limit. */
    public static String of(String tag) {
        return "WM-" + (tag.length() >= 20 ? tag.substring(0, 20) : tag);
    }
}
