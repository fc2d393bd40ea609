package unnamed

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.suspendCancellableCoroutine

/** Makes one billing request through a ListenerTask and waits for its listener's answer. */
object RequestRunner {
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> execute(client: BillingClient, task: ListenerTask): T {
        if (!client.isReady) {
            throw BillingNotReadyException.instance
        }
        return suspendCancellableCoroutine<Any?> { task.start(it) } as T
    }
}
