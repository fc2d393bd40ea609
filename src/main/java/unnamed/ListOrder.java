package unnamed;

import java.util.Comparator;

/**
 * Orders Expo packages by class name (kind 6, the only kind), so the order does not depend on how
 * the generated list happens to be written.
 */
public final class ListOrder implements Comparator<Object> {
    public final int kind;

    public ListOrder(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return a.getClass().getName().compareTo(b.getClass().getName());
    }
}
