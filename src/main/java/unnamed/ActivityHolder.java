package unnamed;

import android.app.Activity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Restarts the React host without a reload screen; it keeps the activity only weakly.
 */
public final class ActivityHolder {
    public final Reference<Activity> activityRef;

    public ActivityHolder(Activity activity) {
        this.activityRef = activity == null ? null : new WeakReference<>(activity);
    }
}
