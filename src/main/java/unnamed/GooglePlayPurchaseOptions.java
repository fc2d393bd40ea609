package unnamed;

/**
 * What verifying a purchase with the Google Play Developer API needs. subscription is a hint:
 * only TRUE queries the subscriptions endpoint.
 */
public final class GooglePlayPurchaseOptions {
    public final String packageName;
    public final String purchaseToken;
    public final String accessToken;
    public final Boolean subscription;
    public final String productId;

    public GooglePlayPurchaseOptions(String packageName, String purchaseToken, String accessToken, Boolean subscription, String productId) {
        this.packageName = packageName;
        this.purchaseToken = purchaseToken;
        this.accessToken = accessToken;
        this.subscription = subscription;
        this.productId = productId;
    }
}
