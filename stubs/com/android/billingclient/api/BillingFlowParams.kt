// Stand-in for Google Play Billing's BillingFlowParams: the products a purchase flow is opened for.
package com.android.billingclient.api

class BillingFlowParams(val productIds: List<String>)
