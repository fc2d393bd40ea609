package unnamed;

/**
 * Keys of the JSON values that the updates database stores.
 */
public final class UpdatesJsonKey {
    public static final String EXTRA_PARAMS = "extraParams";

    private UpdatesJsonKey() {
    }
}
