package unnamed;

/**
 * The name some callers give Adapter; it is one.
 */
public abstract class JsonTypeAdapter<T> extends Adapter<T> {
}
