package unnamed;

import java.util.List;

/**
 * Lists the Expo module classes of the app.
 */
public interface ModuleListProvider {
    List<Class<?>> getModulesList();
}
