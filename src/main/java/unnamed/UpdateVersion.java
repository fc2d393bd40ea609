package unnamed;

/**
 * An update known to the updates system, ranked by priority; a higher priority wins over a lower one.
 */
public class UpdateVersion {
    public final int priority;

    public UpdateVersion(int priority) {
        this.priority = priority;
    }
}
