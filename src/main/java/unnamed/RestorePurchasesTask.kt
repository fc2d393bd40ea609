/*
 * Dispatches one of three billing calls by kind and reports through the callback rather than the
 * return value. Success completes or resolves the promise. Any Exception is logged and handed to
 * ConnectionEvents.reject. A connection that is not a BillingConnection fails its cast, and that
 * failure is rejected the same way.
 */
package unnamed

internal class RestorePurchasesTask(
    private val kind: Int,
    private val module: ConnectionSession,
    private val promise: ConnectionCallback,
) {
    /**
     * Kind 0 restores purchases, kind 1 checks the external purchase link, and any other value
     * fetches the storefront.
     */
    suspend fun run(): Any? = when (kind) {
        0 -> restorePurchases()
        1 -> isExternalPurchaseLinkAvailable()
        else -> getStorefront()
    }

    private suspend fun restorePurchases() {
        try {
            (module.activeConnection() as BillingConnection).restoreTask.invoke()
            promise.complete(true)
        } catch (e: Exception) {
            ConnectionLog.error("restorePurchases", e)
            ConnectionEvents.reject(promise, e)
        }
    }

    private suspend fun isExternalPurchaseLinkAvailable() {
        try {
            // This branch reads the connection through the holder's LazyConnection instead of
            // calling activeConnection.
            val iapConnection =
                (module.connectionHolder.value as LazyConnection).connection
            val isAvailable =
                (iapConnection as BillingConnection).checkExternalPurchaseLink()
            ConnectionLog.debug("isExternalPurchaseLinkAvailable", isAvailable)
            promise.complete(isAvailable)
        } catch (e: Exception) {
            ConnectionLog.error("isExternalPurchaseLinkAvailable", e)
            ConnectionEvents.reject(promise, e)
        }
    }

    private suspend fun getStorefront() {
        try {
            val iapConnection = module.activeConnection() as BillingConnection
            val storefront =
                kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                    StorefrontFetchTask(iapConnection).fetch()
                }
            ConnectionLog.debug("getStorefront", storefront)
            promise.resolve(storefront)
        } catch (e: Exception) {
            ConnectionLog.error("getStorefront", e)
            ConnectionEvents.reject(promise, e)
        }
    }
}
