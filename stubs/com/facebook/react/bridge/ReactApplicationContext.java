// Stand-in for React Native's ReactApplicationContext: the application-wide ReactContext of a host.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context base) {
        super(base);
    }
}
