package unnamed;

import java.util.ArrayList;

/**
 * Receives the updates that DeferredInvocation nodes carry.
 */
public interface DeferredOwner {
    void update(Object argument, ArrayList list, Object extra);
}
