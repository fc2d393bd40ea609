package unnamed

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

/**
 * The OpenIAP store on Play Billing: its client (l, null until connected), the product details
 * fetched so far by id (v), and the runner of its billing calls (o).
 */
class PlayStore(@JvmField var l: BillingClient?) {
    @JvmField
    val v = LinkedHashMap<String, ProductDetails>()

    @JvmField
    val o = BillingCalls()

    companion object {
        /** The billing program number of a billing choice. */
        @JvmStatic
        fun h(choice: BillingChoiceType): Int = choice.program

        /** Notes the launch of the billing choice screen on client. */
        @JvmStatic
        fun g(store: PlayStore, client: BillingClient) {
            Log.d("OpenIapStore", "launchBillingChoice (client ready: ${client.isReady}, products known: ${store.v.size})")
        }

        /** Why productId is missing from result, if the store said. */
        @JvmStatic
        fun v(result: ProductQueryResult, productId: String): MissingProduct? = result.b[productId]
    }
}
