// Stand-in for React Native's ReactHostImpl: the host of the app's React instance. The JavaScript
// engine is not part of it; starting makes the React context and the packages' native modules and
// view managers, and the host follows its activity's lifecycle, handing the activity in front and its
// results on to the Expo modules.
package com.facebook.react.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;

import expo.modules.adapters.react.NativeModulesProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.ReactPackageProvider;

public class ReactHostImpl implements unnamed.ReactHostHolder {
    public final Context context;
    public final List<ReactPackageProvider> packages;
    public final String jsMainModulePath;
    public final ReactLifecycleStateManager o = new ReactLifecycleStateManager();
    /** Runs the host's background work. */
    public final Executor d = Executors.newSingleThreadExecutor();
    public ReactApplicationContext reactContext;
    public final List<Object> nativeModules = new ArrayList<>();
    public final List<Object> viewManagers = new ArrayList<>();
    public Activity currentActivity;

    public ReactHostImpl(Context context, List<ReactPackageProvider> packages, String jsMainModulePath) {
        this.context = context;
        this.packages = packages;
        this.jsMainModulePath = jsMainModulePath;
    }

    /** Makes the React context and the packages' modules; later calls find them made. */
    public synchronized void start() {
        if (reactContext != null) {
            return;
        }
        reactContext = new ReactApplicationContext(context);
        for (ReactPackageProvider reactPackage : packages) {
            nativeModules.addAll(reactPackage.createNativeModules(reactContext));
            viewManagers.addAll(reactPackage.createViewManagers(reactContext));
        }
        setModulesActivity(currentActivity);
    }

    /** The activity was resumed. */
    public void h(Activity activity) {
        currentActivity = activity;
        o.m = LifecycleState.RESUMED;
        setModulesActivity(activity);
    }

    public void onHostPause(Activity activity) {
        o.m = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
            setModulesActivity(null);
        }
        o.m = LifecycleState.BEFORE_CREATE;
    }

    /** Hands an activity's result on to the Expo modules. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Object module : nativeModules) {
            if (module instanceof NativeModulesProxy) {
                ((NativeModulesProxy) module).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /** The Expo modules follow the activity in front. */
    private void setModulesActivity(Activity activity) {
        for (Object module : nativeModules) {
            if (module instanceof NativeModulesProxy) {
                ((NativeModulesProxy) module).setCurrentActivity(activity);
            }
        }
    }

    /** Restarts React for the reason given: the context and the packages' modules are made anew. */
    @Override
    public synchronized void restart(String reason) {
        Log.i("ReactHost", "Restart: " + reason);
        reactContext = null;
        nativeModules.clear();
        viewManagers.clear();
        start();
    }
}
