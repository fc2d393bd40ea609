package unnamed

import kotlin.coroutines.Continuation

/**
 * The body PurchaseCoroutine 2 runs on the IO dispatcher, given as a Function2 (scope,
 * continuation) like a compiled suspend lambda; the completion it is made with is left to the
 * caller's continuation. [kind] 14, the one there is, opens the purchase flow through [manager]
 * and gives its purchases.
 */
class BillingTask(
    private val manager: BillingManager,
    private val host: BillingRequestHost,
    private val params: BillingRequestParams,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        CoroutineBuilders.start(continuation as Continuation<Any?>) { manager.launchPurchase(host, params) }
}
