// Stand-in for Google Play Billing's ProductDetails: a product the store offers.
package com.android.billingclient.api

/**
 * Built directly here with defaults, unlike Play Billing, whose ProductDetails come only from
 * queries.
 */
class ProductDetails @JvmOverloads constructor(
    val productId: String,
    val productType: String = BillingClient.ProductType.INAPP,
    val title: String = "",
    val name: String = "",
    val description: String = "",
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails? = null,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>? = null,
) {
    class OneTimePurchaseOfferDetails(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String)

    class SubscriptionOfferDetails(val basePlanId: String, val offerToken: String, val pricingPhases: List<PricingPhase>)

    class PricingPhase(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String, val billingPeriod: String)
}
