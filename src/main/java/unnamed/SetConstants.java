package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Shared sets compared by identity.
 */
public final class SetConstants {
    /** Passed as the keys to migrate, it stands for every key, whatever the set holds. */
    public static final Set<String> DEFAULT_SET = new LinkedHashSet<>();

    private SetConstants() {
    }
}
