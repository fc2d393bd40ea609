// Stand-in for React Native's DebuggingOverlayManager: the view that draws debugging highlights.
package com.facebook.react.views.debuggingoverlay;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

import unnamed.ThemedReactContext;

public final class DebuggingOverlayManager extends ViewManager<View> {
    @Override
    public String getName() {
        return "DebuggingOverlay";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return new View(reactContext);
    }
}
