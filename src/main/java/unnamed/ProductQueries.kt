/*
 * Wraps the billing library's asynchronous product-details query as a suspending call through
 * calls.execute. The listener either fails the caller with a BillingException, or caches each
 * returned detail by product id and resumes with the found details plus the misses.
 */
package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.UnfetchedProduct
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object ProductQueries {
    /**
     * Queries the details of productIds of productType ("inapp" or "subs") through calls, keeps the
     * details found in cache and gives a ProductQueryResult. A failed query throws its BillingException.
     */
    @JvmStatic
    fun query(
        client: BillingClient,
        cache: MutableMap<String, ProductDetails>,
        calls: BillingCalls,
        productIds: List<String>,
        productType: String,
        continuation: CoroutineContinuation,
    ): Any? = calls.execute(client, { billing, answer ->
        billing.queryProductDetailsAsync(productType, productIds) { result, details ->
            if (result.responseCode != BillingResponseCode.OK) {
                // Any response code other than OK fails the waiting caller, and nothing is cached.
                answer.resumeWithException(BillingException.of(result))
            } else {
                // Writes under the cache's own lock; a repeated product id replaces the earlier
                // details.
                synchronized(cache) { details.productDetailsList.forEach { cache[it.productId] = it } }
                // Status codes other than the two named ones become Unknown; for a duplicate
                // product id, the last entry wins.
                val misses = details.unfetchedProductList.associate {
                    val reason = when (it.statusCode) {
                        UnfetchedProduct.StatusCode.PRODUCT_NOT_FOUND -> MissingProductReason.NotFound
                        UnfetchedProduct.StatusCode.NO_ELIGIBLE_OFFER -> MissingProductReason.NoOffersAvailable
                        else -> MissingProductReason.Unknown
                    }
                    it.productId to MissingProduct(it.productType, reason)
                }
                answer.resume(ProductQueryResult(details.productDetailsList, misses))
            }
        }
    }, continuation)
}
