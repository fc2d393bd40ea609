/*
 * Gives Java callers Kotlin's mapOf for one pair: a read-only single-entry map.
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Maps of one entry.
 */
public final class SingleMaps {
    public static Map of(Pair pair) {
        return MapsKt.mapOf(pair);
    }
}
