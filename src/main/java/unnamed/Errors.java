package unnamed;

/**
 * Error reporting for bad JSON bindings.
 */
public final class Errors {
    /** Logs the parts joined as one warning; the caller goes on without the binding. */
    public static void report(String... parts) {
        Logging.log("Gson", String.join("", parts), null);
    }
}
