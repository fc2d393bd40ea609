package unnamed;

/**
 * Holds a scroll view's state.
 */
public final class ScrollStateHolder {
}
