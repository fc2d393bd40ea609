// Stand-in for Google Play Billing's ProductDetailsResponseListener.
package com.android.billingclient.api

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(result: BillingResult, details: QueryProductDetailsResult)
}
