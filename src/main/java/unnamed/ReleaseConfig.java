package unnamed;

/**
 * The release channel chosen at start-up.
 */
public final class ReleaseConfig {
    public static ReleaseChannel channel = ReleaseChannel.STABLE;
}
