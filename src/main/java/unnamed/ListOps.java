package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * List helpers.
 */
public final class ListOps {
    /** A sorted copy of the list. */
    public static List arrange(List list, Comparator order) {
        return CollectionsKt.sortedWith(list, order);
    }
}
