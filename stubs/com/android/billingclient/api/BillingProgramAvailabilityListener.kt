// Stand-in for Google Play Billing's BillingProgramAvailabilityListener: OK means the program is available.
package com.android.billingclient.api

fun interface BillingProgramAvailabilityListener {
    fun onBillingProgramAvailabilityResponse(result: BillingResult)
}
