package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The scroll view class, loaded once by name; null if it isn't there.
 */
public final class ScrollViewClassLazy {
    public static final Lazy<Object> scrollViewClass = LazyKt.lazy(new ModuleInitializer(5));
}
