package unnamed;

import expo.modules.core.interfaces.Package;

import java.util.List;

/**
 * The app's Expo packages.
 */
public final class ModulePackages {
    /** The generated package list, read once per process. */
    @SuppressWarnings("unchecked")
    public static List<Package> getAll() {
        return (List<Package>) AdapterReactPackage.moduleProvider.getValue();
    }
}
