// Stand-in for Expo's NativeModulesProxy: the one React native module through which JavaScript
// reaches the Expo modules ("NativeUnimoduleProxy"). As Expo's module registry does, it makes each
// module once and gives them one AppContext, which follows the host's activity.
package expo.modules.adapters.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

import expo.modules.kotlin.AppContext;
import unnamed.ModuleDefinitionBase;

public final class NativeModulesProxy {
    public final ReactApplicationContext reactContext;
    /** The Expo module classes that the proxy exposes. */
    public final List<Class<?>> moduleClasses;
    public final AppContext appContext;
    public final List<ModuleDefinitionBase> modules = new ArrayList<>();

    public NativeModulesProxy(ReactApplicationContext reactContext, List<Class<?>> moduleClasses) {
        this.reactContext = reactContext;
        this.moduleClasses = moduleClasses;
        appContext = new AppContext(reactContext);
        for (Class<?> moduleClass : moduleClasses) {
            try {
                ModuleDefinitionBase module = (ModuleDefinitionBase) moduleClass.getDeclaredConstructor().newInstance();
                module.appContext = appContext;
                modules.add(module);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Couldn't create " + moduleClass.getName(), e);
            }
        }
    }

    /** The host's activity in front, or null when it was destroyed. */
    public void setCurrentActivity(Activity activity) {
        appContext.activity = activity;
        for (ModuleDefinitionBase module : modules) {
            module.onActivityChanged(activity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ModuleDefinitionBase module : modules) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }
}
