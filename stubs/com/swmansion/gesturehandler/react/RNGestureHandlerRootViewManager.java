// Stand-in for react-native-gesture-handler's RNGestureHandlerRootViewManager: the root view that gesture handling runs in.
package com.swmansion.gesturehandler.react;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ViewGroupManager;

import unnamed.ThemedReactContext;

public final class RNGestureHandlerRootViewManager extends ViewGroupManager<FrameLayout> {
    @Override
    public String getName() {
        return "RNGestureHandlerRootView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
