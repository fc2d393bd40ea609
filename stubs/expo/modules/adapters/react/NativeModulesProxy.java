// Stand-in for Expo's NativeModulesProxy: the one React native module through which JavaScript
// reaches the Expo modules ("NativeUnimoduleProxy").
package expo.modules.adapters.react;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public final class NativeModulesProxy {
    public final ReactApplicationContext reactContext;
    /** The Expo module classes that the proxy exposes. */
    public final List<Class<?>> moduleClasses;

    public NativeModulesProxy(ReactApplicationContext reactContext, List<Class<?>> moduleClasses) {
        this.reactContext = reactContext;
        this.moduleClasses = moduleClasses;
    }
}
