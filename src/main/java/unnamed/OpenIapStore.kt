package unnamed

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

/**
 * The OpenIAP store on Play Billing: its client (null until connected), the product details
 * fetched so far by id, and the runner of its billing calls.
 */
class PlayStore(@JvmField var client: BillingClient?) {
    @JvmField
    val productDetails = LinkedHashMap<String, ProductDetails>()

    @JvmField
    val calls = BillingCalls()

    companion object {
        /** The billing program number of a billing choice. */
        @JvmStatic
        fun programOf(choice: BillingChoiceType): Int = choice.program

        /** Notes the launch of the billing choice screen on client. */
        @JvmStatic
        fun logBillingChoiceLaunch(store: PlayStore, client: BillingClient) {
            Log.d("OpenIapStore", "launchBillingChoice (client ready: ${client.isReady}, products known: ${store.productDetails.size})")
        }

        /** Why productId is missing from result, if the store said. */
        @JvmStatic
        fun missingProduct(result: ProductQueryResult, productId: String): MissingProduct? = result.misses[productId]
    }
}
