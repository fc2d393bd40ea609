package unnamed;

/**
 * Settings of an item provider.
 */
public interface Settings {
}
