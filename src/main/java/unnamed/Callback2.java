package unnamed;

/**
 * A callback that StateHolder keeps.
 */
public interface Callback2 {
}
