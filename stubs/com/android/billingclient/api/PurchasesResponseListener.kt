// Stand-in for Google Play Billing's PurchasesResponseListener: the owned purchases of one product type.
package com.android.billingclient.api

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>)
}
