package unnamed;

import java.util.Collection;

/**
 * Collection helpers.
 */
public final class CollectionUtils {
    /** Adds every element of source to dest; true if dest changed. */
    public static boolean addAll(Collection dest, Iterable source) {
        boolean changed = false;
        for (Object element : source) {
            changed |= dest.add(element);
        }
        return changed;
    }

    /** The size of a collection, or 10 for any other iterable. */
    public static int collectionSizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
