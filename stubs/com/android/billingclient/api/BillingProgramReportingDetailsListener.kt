// Stand-in for Google Play Billing's BillingProgramReportingDetailsListener.
package com.android.billingclient.api

fun interface BillingProgramReportingDetailsListener {
    fun onBillingProgramReportingDetailsResponse(result: BillingResult, details: BillingProgramReportingDetails?)
}
