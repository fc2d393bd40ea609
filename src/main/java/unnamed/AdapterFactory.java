package unnamed;

/**
 * Makes adapters for the types it handles (Gson's TypeAdapterFactory); null means not handled.
 */
public interface AdapterFactory {
    Adapter create(JsonMapper gson, ParameterizedTypeToken typeToken);
}
