package unnamed;

/**
 * Kept by the clipping scroll view manager.
 */
public final class ClippingManager {
}
