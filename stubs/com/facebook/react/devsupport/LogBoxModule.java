// Stand-in for React Native's LogBoxModule: shows the LogBox surface in a dialog over an activity.
package com.facebook.react.devsupport;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;

public final class LogBoxModule {
    public final Activity activity;
    /** The React root view of the "LogBox" surface; made on first show. */
    public ReactRootView contentView;
    public Dialog dialog;

    public LogBoxModule(Activity activity) {
        this.activity = activity;
    }

    /** Hides the dialog and takes the content view out of it. */
    public static void a(LogBoxModule module) {
        if (module.dialog != null) {
            module.dialog.dismiss();
            module.dialog = null;
        }
        if (module.contentView != null && module.contentView.getParent() != null) {
            ((ViewGroup) module.contentView.getParent()).removeView(module.contentView);
        }
    }

    /** Shows the surface, creating its content view once. */
    public static void b(LogBoxModule module) {
        if (module.contentView == null) {
            module.contentView = new ReactRootView(module.activity);
            module.contentView.moduleName = "LogBox";
        }
        if (module.dialog == null) {
            module.dialog = new Dialog(module.activity);
            module.dialog.setContentView(module.contentView);
        }
        module.dialog.show();
    }

    /** Hides the surface and drops its content view. */
    public static void c(LogBoxModule module) {
        a(module);
        module.contentView = null;
    }
}
