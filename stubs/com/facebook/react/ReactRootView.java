// Stand-in for React Native's ReactRootView: the view a React surface renders into. Its first child
// view means the content appeared, which is logged as a marker.
package com.facebook.react;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.runtime.ReactHostImpl;

public class ReactRootView extends FrameLayout {
    public ReactHostImpl host;
    /** The JavaScript component shown here; set when the application starts. */
    public String moduleName;
    private boolean contentAppeared;

    public ReactRootView(Context context) {
        super(context);
    }

    /** Shows the component of the host's application in this view. */
    public void startReactApplication(ReactHostImpl host, String moduleName) {
        this.host = host;
        this.moduleName = moduleName;
        host.start();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!contentAppeared && moduleName != null) {
            contentAppeared = true;
            ReactMarker.logMarker(ReactMarkerConstants.CONTENT_APPEARED, moduleName, getId());
        }
    }
}
