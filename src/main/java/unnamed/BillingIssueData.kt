package unnamed

import com.android.billingclient.api.Purchase

/** A purchase kept as the map that is sent to JavaScript. */
class BillingIssueData(private val data: Map<String, Any?>) : BillingIssueEvent {
    fun payload(): Map<String, Any?> = data

    val purchaseToken: String?
        get() = data["purchaseToken"] as String?

    val identifier: String?
        get() = data["id"] as String?

    companion object {
        /** The purchase's map; its id is the order id, or the token when there is none. */
        @JvmStatic
        fun of(purchase: Purchase) = BillingIssueData(
            mapOf(
                "id" to (purchase.orderId ?: purchase.purchaseToken),
                "productId" to purchase.products.firstOrNull(),
                "ids" to purchase.products,
                "purchaseToken" to purchase.purchaseToken,
                "transactionDate" to purchase.purchaseTime.toDouble(),
                "purchaseState" to purchase.purchaseState,
                "isAcknowledgedAndroid" to purchase.isAcknowledged,
                "platform" to "android",
            )
        )
    }
}

typealias PurchaseRecordImpl = BillingIssueData
