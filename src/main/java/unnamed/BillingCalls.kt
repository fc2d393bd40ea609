package unnamed

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Runs billing calls one at a time; execute() suspends until the call's answer has come. */
class BillingCalls {
    private val lock = Mutex()

    fun execute(client: BillingClient, call: BillingCall, continuation: CoroutineContinuation): Any? =
        CoroutineBuilders.start(continuation) {
            lock.withLock { suspendCancellableCoroutine<Any?> { call.call(client, it) } }
        }
}
