package unnamed

import com.android.billingclient.api.BillingClient
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * One query of a fetch of both kinds: in-app products (kind 0) or subscriptions (kind 1). A failed
 * query gives null, so the other kind's products still come back.
 */
class ProductQueryBlock(
    private val client: BillingClient,
    private val store: PlayStore,
    private val request: ProductRequest,
    completion: CoroutineContinuation?,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        CoroutineBuilders.start(continuation as CoroutineContinuation) {
            try {
                suspendCoroutineUninterceptedOrReturn<Any?> {
                    ProductQueries.query(client, store.productDetails, store.calls, request.skus, if (kind == 0) "inapp" else "subs", it)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
        }
}
