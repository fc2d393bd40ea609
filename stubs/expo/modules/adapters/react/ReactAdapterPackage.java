// Stand-in for Expo's ReactAdapterPackage: the Expo package that joins Expo modules to React Native.
// It adds no lifecycle listeners and no view managers of its own.
package expo.modules.adapters.react;

import android.content.Context;

import java.util.List;

import expo.modules.core.interfaces.Package;
import unnamed.ApplicationLifecycleListener;
import unnamed.IoUtils;

public final class ReactAdapterPackage implements Package {
    @Override
    public List<? extends ApplicationLifecycleListener> createApplicationLifecycleListeners(Context context) {
        return IoUtils.emptyList();
    }

    @Override
    public List<?> createViewManagers(Context context) {
        return IoUtils.emptyList();
    }
}
