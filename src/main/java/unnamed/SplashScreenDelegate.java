package unnamed;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * The splash screen before Android 12: a view in the theme's window background laid over the
 * window, removed once the keep-on-screen condition lets go.
 */
public class SplashScreenDelegate {
    public final Activity activity;
    public Supplier0 keepOnScreenCondition;
    public View splashView;

    public SplashScreenDelegate(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        TypedValue background = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        splashView = new View(activity);
        if (background.type >= TypedValue.TYPE_FIRST_COLOR_INT && background.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            splashView.setBackgroundColor(background.data);
        } else {
            splashView.setBackgroundResource(background.resourceId);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(splashView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The condition (a Boolean supplier) is asked before each draw of the content; while it says
     * true the draw waits, and once false the splash exits.
     */
    public void setKeepOnScreenCondition(Supplier0 condition) {
        keepOnScreenCondition = condition;
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (Boolean.TRUE.equals(keepOnScreenCondition.invoke())) {
                    return false;
                }
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                exit();
                return true;
            }
        });
    }

    /** Takes the splash view off the window. */
    protected void exit() {
        if (splashView != null && splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        splashView = null;
    }
}
