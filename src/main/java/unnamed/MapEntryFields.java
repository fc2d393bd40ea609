package unnamed;

/**
 * Field names of an encoded map entry.
 */
public final class MapEntryFields {
    public static final String keyField = "key";
    public static final String valueField = "value";
}
