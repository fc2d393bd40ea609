package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.adapters.react.NativeModulesProxy;
import expo.modules.adapters.react.ReactAdapterPackage;
import expo.modules.core.interfaces.Package;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Joins Expo to React Native: one native module that exposes the Expo modules, and the view
 * managers of the factory's Expo packages.
 */
public final class PackageDelegate {
    /** The generated module list, read once per process. */
    static final Lazy<Object> generatedModules = LazyKt.lazy(new SwitchedFactory(10));

    public ReactAdapterPackage reactPackage;
    /** Modules to expose instead of the generated list; null for the generated list. */
    public ModuleListProvider fallback;
    public ModuleFactory factory;

    public List createNativeModules(ReactApplicationContext reactContext) {
        ModuleListProvider provider = fallback != null ? fallback : (ModuleListProvider) generatedModules.getValue();
        List<Class<?>> moduleClasses = provider != null ? provider.getModulesList() : EmptyItems.INSTANCE;
        return Collections.singletonList(new NativeModulesProxy(reactContext, moduleClasses));
    }

    public List createViewManagers(ReactApplicationContext reactContext) {
        List viewManagers = new ArrayList();
        for (Object expoPackage : factory.modules) {
            viewManagers.addAll(((Package) expoPackage).createViewManagers(reactContext));
        }
        return viewManagers;
    }
}
