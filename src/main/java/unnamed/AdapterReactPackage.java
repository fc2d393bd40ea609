/*
 * Supplies React Native with native modules and view managers by forwarding both requests to a
 * PackageDelegate that the constructor assembles. The delegate wraps a new ReactAdapterPackage,
 * has no fallback, and gets a ModuleFactory holding an empty module list. A static
 * LazyModuleProvider built over a SwitchedFactory is created once, when the class loads, and is
 * shared by every instance.
 */
package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.adapters.react.ReactAdapterPackage;

import java.util.List;

public final class AdapterReactPackage implements ReactPackageProvider {
    public static final LazyModuleProvider moduleProvider;
    public final PackageDelegate delegate;

    static {
        SwitchedFactory localFactory = new SwitchedFactory(11);
        moduleProvider = new LazyModuleProvider(localFactory);
    }

    public AdapterReactPackage() {
        List modules = IoUtils.emptyList();
        PackageDelegate packageDelegate = new PackageDelegate();
        packageDelegate.reactPackage = new ReactAdapterPackage();
        packageDelegate.fallback = null;
        ModuleFactory moduleFactory = new ModuleFactory(15);
        moduleFactory.modules = modules;
        packageDelegate.factory = moduleFactory;
        delegate = packageDelegate;
    }

    @Override
    public final List createNativeModules(ReactApplicationContext reactContext) {
        // Both overrides pass the context through unchanged, so the lists returned come entirely
        // from the delegate.
        return delegate.createNativeModules(reactContext);
    }

    @Override
    public final List createViewManagers(ReactApplicationContext reactContext) {
        return delegate.createViewManagers(reactContext);
    }
}
