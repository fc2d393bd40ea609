package unnamed;

import expo.modules.adapters.react.ReactAdapterPackage;

import java.util.Arrays;
import java.util.List;

/**
 * The Expo packages and modules linked into the app, as autolinking lists them. Found by reflection.
 */
public final class GeneratedPackageList implements ModuleListProvider {
    public GeneratedPackageList() {
    }

    public static List getPackageList() {
        return Arrays.asList(new ReactAdapterPackage());
    }

    @Override
    public List<Class<?>> getModulesList() {
        return Arrays.<Class<?>>asList(EasClientModule.class, AssetResolverModule.class, FilePickerModule.class,
                SignInModule.class);
    }
}
