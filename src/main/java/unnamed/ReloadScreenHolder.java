package unnamed;

import android.view.ViewGroup;

import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.CoroutineScopeKt;

/**
 * The reload screen of a relaunch: its look (settings; null for the defaults) and the view while
 * shown. The view is taken away when React's content appears.
 */
public final class ReloadScreenHolder {
    public final ReloadScreenSettings settings;
    public boolean attached;
    public WeakReference<ReloadScreenView> viewRef;
    public final ReactMarker.MarkerListener listener = (name, tag, instanceKey) -> {
        if (name == ReactMarkerConstants.CONTENT_APPEARED) {
            hide();
        }
    };

    public ReloadScreenHolder(ReloadScreenSettings settings) {
        this.settings = settings;
    }

    /** Removes the view on its UI thread and stops listening; a later relaunch shows it again. */
    private void hide() {
        ReactMarker.removeListener(listener);
        ReloadScreenView view = viewRef == null ? null : viewRef.get();
        viewRef = null;
        attached = false;
        if (view != null) {
            CoroutineScopeKt.cancel(view.scope, null);
            view.post(() -> {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            });
        }
    }
}
