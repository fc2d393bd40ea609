// Stand-in for react-native-gesture-handler's RNGestureHandlerButtonViewManager: a pressable view whose presses gestures recognise.
package com.swmansion.gesturehandler.react;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ViewGroupManager;

import unnamed.ThemedReactContext;

/**
 * createViewInstance gives a plain FrameLayout here, unlike the library's own button view.
 */
public final class RNGestureHandlerButtonViewManager extends ViewGroupManager<FrameLayout> {
    @Override
    public String getName() {
        return "RNGestureHandlerButton";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
