import android.content.Context;
import android.widget.ScrollView;

/**
 * The app's scroll view, which ModuleInitializer finds by this name; mScrollEnabled tells whether
 * it scrolls.
 */
public class wk3 extends ScrollView {
    private boolean mScrollEnabled = true;

    public wk3(Context context) {
        super(context);
    }

    public boolean getScrollEnabled() {
        return mScrollEnabled;
    }
}
