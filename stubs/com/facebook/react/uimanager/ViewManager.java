// Stand-in for React Native's ViewManager: makes one kind of native view and sets its props.
package com.facebook.react.uimanager;

import android.view.View;

import java.util.Map;

import unnamed.ThemedReactContext;
import unnamed.ViewManagerDelegate;

public abstract class ViewManager<T extends View> {
    /** The component name that JavaScript uses for this manager. */
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** A new view with the React tag as its id. */
    public T createView(int reactTag, ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        return view;
    }

    /** Sets props by name; managers with own props return their own delegate. */
    protected ViewManagerDelegate<T> getDelegate() {
        return new BaseViewManagerDelegate<>();
    }

    /** Hands each prop to the delegate, in the map's order. */
    public void updateProperties(T view, Map<String, Object> props) {
        ViewManagerDelegate<T> delegate = getDelegate();
        for (Map.Entry<String, Object> entry : props.entrySet()) {
            delegate.setProperty(view, entry.getKey(), entry.getValue());
        }
    }
}
