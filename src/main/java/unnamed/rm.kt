package unnamed

import com.android.billingclient.api.ProductDetails

/** Turns the store's product details into the module's products. */
object rm {
    /** An in-app product, priced by its one-time offer. */
    @JvmStatic
    fun b(details: ProductDetails): x63 {
        val offer = details.oneTimePurchaseOfferDetails
        return x63(
            offer?.priceCurrencyCode ?: "", null, details.description, details.name, offer?.formattedPrice ?: "",
            details.productId, details.name, vo1.Android, offer?.let { it.priceAmountMicros / 1_000_000.0 }, null, offer,
            details.title, l73.InApp,
        )
    }

    /** A subscription, priced by the first phase of its first offer. */
    @JvmStatic
    fun d(details: ProductDetails): k73 {
        val offers = details.subscriptionOfferDetails ?: st0.k
        val phase = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.firstOrNull()
        return k73(
            phase?.priceCurrencyCode ?: "", null, details.description, details.name, phase?.formattedPrice ?: "",
            details.productId, details.name, vo1.Android, phase?.let { it.priceAmountMicros / 1_000_000.0 }, null, offers,
            details.title, l73.Subs,
        )
    }
}
