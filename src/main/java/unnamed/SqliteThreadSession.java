package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * SQLiteDatabase's hidden getThreadSession method, looked up once; null where it doesn't exist.
 */
public final class SqliteThreadSession {
    public static final Lazy<Object> threadSessionMethod = LazyKt.lazy(new SwitchedFactory(12));
}
