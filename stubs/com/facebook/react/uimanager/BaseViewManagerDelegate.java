// Stand-in for React Native's BaseViewManagerDelegate: sets the props that every view has.
package com.facebook.react.uimanager;

import android.view.View;

import unnamed.ViewManagerDelegate;

public class BaseViewManagerDelegate<T extends View> implements ViewManagerDelegate<T> {
    /** Props other than opacity and backgroundColor are not known to every view and are ignored. */
    @Override
    public void setProperty(T view, String propName, Object value) {
        switch (propName) {
            case "opacity":
                view.setAlpha(value == null ? 1f : ((Number) value).floatValue());
                break;
            case "backgroundColor":
                view.setBackgroundColor(value == null ? 0 : ((Number) value).intValue());
                break;
            default:
                break;
        }
    }
}
