package unnamed;

/**
 * The options a host is made with.
 */
public interface HostOptions {
}
