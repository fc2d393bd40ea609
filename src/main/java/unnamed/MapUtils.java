package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Map helpers.
 */
public final class MapUtils {
    /** A map of the pairs in order; a repeated key keeps its last value. */
    public static Map mapOf(Pair... pairs) {
        return MapsKt.mapOf(pairs);
    }
}
