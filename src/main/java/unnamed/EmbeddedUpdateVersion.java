package unnamed;

/**
 * The update embedded in the app binary.
 */
public final class EmbeddedUpdateVersion extends UpdateVersion {
    public EmbeddedUpdateVersion(int priority) {
        super(priority);
    }
}
