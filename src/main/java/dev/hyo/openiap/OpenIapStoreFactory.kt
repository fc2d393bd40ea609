/*
 * Holds a fixed set of three supported event names.
 */
package dev.hyo.openiap

class OpenIapStoreFactory {
    @JvmField
    val supportedEvents: Set<String> = setOf(
        "pendingPurchases",
        "subscriptionBillingIssue",
        "offerCodeRedemption",
    )
}
