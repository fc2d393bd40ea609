package unnamed

/** A subscription as the store module reports it; status is set when the store had no details. */
class SubscriptionProduct(
    @JvmField val currency: String,
    @JvmField val debugDescription: String?,
    @JvmField val description: String,
    @JvmField val displayName: String?,
    @JvmField val displayPrice: String,
    @JvmField val id: String,
    @JvmField val nameAndroid: String,
    @JvmField val platform: ProductPlatform,
    @JvmField val price: Double?,
    @JvmField val status: MissingProductReason?,
    @JvmField val subscriptionOffers: List<*>,
    @JvmField val title: String,
    @JvmField val type: IapProductType,
)
