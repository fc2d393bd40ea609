package unnamed;

/**
 * A lazily made list of Expo packages or modules.
 */
public final class LazyModuleProvider extends LazyValue {
    public LazyModuleProvider(Supplier0 initializer) {
        super(initializer);
    }
}
