package unnamed;

import android.app.Application;

/**
 * Told of the application's lifecycle; Expo packages make these once per process.
 */
public interface ApplicationLifecycleListener {
    void onCreate(Application application);

    void onConfigurationChanged();
}
