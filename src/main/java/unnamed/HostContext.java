package unnamed;

/**
 * The context a host is made in.
 */
public interface HostContext {
}
