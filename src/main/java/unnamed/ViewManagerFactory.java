package unnamed;

import com.facebook.react.views.debuggingoverlay.DebuggingOverlayManager;
import com.swmansion.gesturehandler.react.RNGestureHandlerButtonViewManager;
import com.swmansion.gesturehandler.react.RNGestureHandlerDetectorViewManager;
import com.swmansion.gesturehandler.react.RNGestureHandlerRootViewManager;

/**
 * Makes the value of its kind on each call: 2-4 the gesture handler view managers, 23 the
 * debugging overlay manager, 26 whether the splash screen stays on screen.
 */
public final class ViewManagerFactory implements Supplier0 {
    public final int kind;

    public ViewManagerFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 2:
                return new RNGestureHandlerRootViewManager();
            case 3:
                return new RNGestureHandlerButtonViewManager();
            case 4:
                return new RNGestureHandlerDetectorViewManager();
            case 23:
                return new DebuggingOverlayManager();
            case 26:
                return !SplashScreenState.splashHidden;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
