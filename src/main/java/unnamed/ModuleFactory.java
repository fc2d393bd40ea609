package unnamed;

import java.util.List;

/**
 * The Expo packages whose modules a PackageDelegate registers (kind 15, the only kind).
 */
public final class ModuleFactory {
    public final int kind;
    public List modules;

    public ModuleFactory(int kind) {
        this.kind = kind;
    }
}
