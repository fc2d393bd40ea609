package unnamed;

/**
 * A request to verify a purchase; options are the Google Play ones, null when not given.
 */
public final class PurchaseHolder {
    public final GooglePlayPurchaseOptions options;

    public PurchaseHolder(GooglePlayPurchaseOptions options) {
        this.options = options;
    }
}
