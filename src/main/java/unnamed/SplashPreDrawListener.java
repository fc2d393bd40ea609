package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Holds back drawing of the view until the splash screen is hidden, then lets it draw and removes
 * itself. Kind 2 (the content view) is the only kind.
 */
public final class SplashPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final View view;

    public SplashPreDrawListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        if (!SplashScreenState.splashHidden) {
            return false;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
