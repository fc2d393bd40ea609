package unnamed;

import android.app.Activity;
import android.window.SplashScreenView;

/**
 * The splash screen from Android 12 on: the system draws it and keeps it until the first frame is
 * drawn; this takes the system's splash view away when it exits.
 */
public final class Android12SplashScreenDelegate extends SplashScreenDelegate {
    public Android12SplashScreenDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void install() {
        activity.getSplashScreen().setOnExitAnimationListener(SplashScreenView::remove);
    }
}
