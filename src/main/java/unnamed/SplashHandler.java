package unnamed;

import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;

/**
 * Hides the splash screen when React content first appears, unless auto-hide was turned off, and
 * then stops listening.
 */
public final class SplashHandler implements ReactMarker.MarkerListener {
    @Override
    public void logMarker(ReactMarkerConstants name, String tag, int instanceKey) {
        if (name != ReactMarkerConstants.CONTENT_APPEARED) {
            return;
        }
        if (SplashScreenState.autoHideEnabled) {
            SplashScreenState.splashHidden = true;
        }
        ReactMarker.removeListener(this);
    }
}
