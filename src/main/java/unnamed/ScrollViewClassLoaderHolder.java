package unnamed;

/**
 * Its class loader loads the scroll view class.
 */
public final class ScrollViewClassLoaderHolder {
}
