// Stand-in for Google Play Billing's PurchasesUpdatedListener: the outcome of a purchase flow.
package com.android.billingclient.api

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}
