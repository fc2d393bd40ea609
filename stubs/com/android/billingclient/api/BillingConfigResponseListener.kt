// Stand-in for Google Play Billing's BillingConfigResponseListener.
package com.android.billingclient.api

fun interface BillingConfigResponseListener {
    fun onBillingConfigResponse(result: BillingResult, config: BillingConfig?)
}
