// Stand-in for Google Play Billing's BillingProgramReportingDetails: the token to report an external transaction with.
package com.android.billingclient.api

class BillingProgramReportingDetails(val externalTransactionToken: String)
