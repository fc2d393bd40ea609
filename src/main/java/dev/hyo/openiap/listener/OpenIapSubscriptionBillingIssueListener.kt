package dev.hyo.openiap.listener

import unnamed.PurchaseData

/**
 * Listener for subscription billing issue events.
 */
fun interface OpenIapSubscriptionBillingIssueListener {
    /**
     * Called when a billing issue is detected for a subscription.
     *
     * @param purchase The subscription purchase that has the billing issue.
     */
    fun onSubscriptionBillingIssue(purchase: PurchaseData)
}
