// Stand-in for Google Play Billing's BillingClientStateListener.
package com.android.billingclient.api

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)

    fun onBillingServiceDisconnected()
}
