// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener.
package com.android.billingclient.api

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(result: BillingResult)
}
