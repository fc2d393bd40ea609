// Stand-in for react-native-gesture-handler's RNGestureHandlerDetectorViewManager: the view that attaches gestures to its children.
package com.swmansion.gesturehandler.react;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ViewGroupManager;

import unnamed.ThemedReactContext;

public final class RNGestureHandlerDetectorViewManager extends ViewGroupManager<FrameLayout> {
    @Override
    public String getName() {
        return "RNGestureHandlerDetector";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
