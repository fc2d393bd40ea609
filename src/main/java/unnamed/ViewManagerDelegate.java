package unnamed;

import android.view.View;

/**
 * Sets a view's props by name for its view manager.
 */
public interface ViewManagerDelegate<T extends View> {
    void setProperty(T view, String propName, Object value);
}
