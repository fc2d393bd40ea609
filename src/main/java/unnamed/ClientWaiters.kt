package unnamed

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Callers waiting for a ready billing client; used under the connection's lock. */
class ClientWaiters {
    private val waiters = ArrayList<CancellableContinuation<BillingClient>>()

    /**
     * Takes every waiter and returns the calls that resume them: with [client], or, when it is
     * null, with the exception that [failure] makes. The caller runs them outside its lock.
     */
    fun dispatch(client: BillingClient?, failure: Supplier0?): ArrayList<Supplier0> {
        val taken = ArrayList(waiters)
        waiters.clear()
        return taken.mapTo(ArrayList()) { waiter ->
            Supplier0 {
                if (client != null) waiter.resume(client) else waiter.resumeWithException(failure!!.invoke() as Throwable)
            }
        }
    }
}
