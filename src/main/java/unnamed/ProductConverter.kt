package unnamed

import com.android.billingclient.api.ProductDetails

/** Turns the store's product details into the module's products. */
object ProductConverter {
    /** An in-app product, priced by its one-time offer. */
    @JvmStatic
    fun inAppProduct(details: ProductDetails): InAppProduct {
        val offer = details.oneTimePurchaseOfferDetails
        return InAppProduct(
            offer?.priceCurrencyCode ?: "", null, details.description, details.name, offer?.formattedPrice ?: "",
            details.productId, details.name, ProductPlatform.Android, offer?.let { it.priceAmountMicros / 1_000_000.0 }, null, offer,
            details.title, IapProductType.InApp,
        )
    }

    /** A subscription, priced by the first phase of its first offer. */
    @JvmStatic
    fun subscription(details: ProductDetails): SubscriptionProduct {
        val offers = details.subscriptionOfferDetails ?: emptyList()
        val phase = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.firstOrNull()
        return SubscriptionProduct(
            phase?.priceCurrencyCode ?: "", null, details.description, details.name, phase?.formattedPrice ?: "",
            details.productId, details.name, ProductPlatform.Android, phase?.let { it.priceAmountMicros / 1_000_000.0 }, null, offers,
            details.title, IapProductType.Subs,
        )
    }
}
