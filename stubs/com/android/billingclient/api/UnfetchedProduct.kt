// Stand-in for Google Play Billing's UnfetchedProduct: a requested product the query did not return, and why.
package com.android.billingclient.api

class UnfetchedProduct(val productId: String, val productType: String, val statusCode: Int) {
    object StatusCode {
        const val UNKNOWN = 0
        const val PRODUCT_NOT_FOUND = 1
        const val NO_ELIGIBLE_OFFER = 2
        const val INVALID_PRODUCT_ID_FORMAT = 3
    }
}
