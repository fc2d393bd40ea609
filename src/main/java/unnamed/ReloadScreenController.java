package unnamed;

import android.app.Activity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Relaunches the app: shows the reload screen over the activity, then restarts the React host. The
 * activity is kept only weakly.
 */
public final class ReloadScreenController {
    public final Reference<Activity> activityRef;
    public final ReloadScreenHolder holder;

    public ReloadScreenController(Activity activity, ReloadScreenHolder holder) {
        this.activityRef = activity == null ? null : new WeakReference<>(activity);
        this.holder = holder;
    }
}
