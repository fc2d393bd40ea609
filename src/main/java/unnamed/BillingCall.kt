package unnamed

import com.android.billingclient.api.BillingClient

/** One call to the billing client; its listener hands the answer to answer. */
fun interface BillingCall {
    fun call(client: BillingClient, answer: CoroutineContinuation)
}
