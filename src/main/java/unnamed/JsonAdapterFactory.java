package unnamed;

/**
 * The name some callers give AdapterFactory; it is one.
 */
public interface JsonAdapterFactory extends AdapterFactory {
}
