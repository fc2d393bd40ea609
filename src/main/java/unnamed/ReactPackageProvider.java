package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/**
 * A React package: the native modules and view managers it adds to a React host.
 */
public interface ReactPackageProvider {
    List createNativeModules(ReactApplicationContext reactContext);

    List createViewManagers(ReactApplicationContext reactContext);
}
