// Stand-in for Google Play Billing's BillingConfig: the country of the user's Play account.
package com.android.billingclient.api

class BillingConfig(val countryCode: String)
