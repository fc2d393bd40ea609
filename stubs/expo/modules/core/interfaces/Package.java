// Stand-in for Expo's Package: what an Expo library adds to the app, listed in the generated package list.
package expo.modules.core.interfaces;

import android.content.Context;

import java.util.List;

import unnamed.ApplicationLifecycleListener;

public interface Package {
    /** Listeners told of the application's lifecycle; made once per process. */
    List<? extends ApplicationLifecycleListener> createApplicationLifecycleListeners(Context context);

    /** View managers that the package adds to React. */
    List<?> createViewManagers(Context context);
}
