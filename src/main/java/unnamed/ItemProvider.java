/*
 * Declares an item source that also exposes settings, a readiness flag and a list.
 */
package unnamed;

import java.util.List;

public interface ItemProvider extends ItemSource {

    Settings getSettings();

    boolean isReady();

    List list();
}
