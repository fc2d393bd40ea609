// Stand-in for Google Play Billing's Purchase: a purchase as Play's JSON describes it.
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    val purchaseToken: String
        get() = json.optString("purchaseToken", json.optString("token"))

    val orderId: String?
        get() = json.optString("orderId").ifEmpty { null }

    /** productIds when given, else the single productId. */
    val products: List<String>
        get() = json.optJSONArray("productIds")?.let { ids -> List(ids.length()) { ids.getString(it) } }
            ?: listOfNotNull(json.optString("productId").ifEmpty { null })

    val purchaseTime: Long
        get() = json.optLong("purchaseTime")

    val purchaseState: Int
        get() = json.optInt("purchaseState")

    var isAcknowledged: Boolean
        get() = json.optBoolean("acknowledged")
        internal set(value) {
            json.put("acknowledged", value)
        }
}
