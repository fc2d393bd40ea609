package unnamed;

/**
 * Constants of the legacy file system module.
 */
public final class LegacyFileSystemConstants {
    /** Log tag and rejection code of its failures. */
    public static final String TAG = "FileSystemLegacyModule";

    private LegacyFileSystemConstants() {
    }
}
