package unnamed

import android.content.Context
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableStateFlow

typealias PurchaseHandler = LazyConnection

internal fun <T> AtomicReference<T>.readValue(): T = get()

/**
 * The purchase store over one billing connection: it follows the connection's state, keeps the
 * purchase waiting to be finished and the last error, and finishes purchases.
 */
class LazyConnection(context: Context) {
    /** The billing side as a client; disconnecting it ends the billing connection. */
    @JvmField
    val client: ConnectionClientImpl = ConnectionClientImpl { connection.endConnection() }

    @JvmField
    val connection: BillingConnection = BillingConnection(context, client)

    val billingConnection: BillingConnection
        get() = connection

    /** This store as a client; disconnecting it runs PrefsMigrationCoroutine 3 on it. */
    @JvmField
    val storeClient = ConnectionClientImpl(PrefsMigrationCoroutine(3, this))

    @JvmField
    val connectedState = MutableStateFlow(false)

    /** The purchase flow under way, if any. */
    @JvmField
    val pendingRequest = AtomicReference<BillingRequestParams?>()

    /** The last purchase delivered, until it is finished. */
    @JvmField
    val pendingPurchase = AtomicReference<PurchaseRecord?>()

    @JvmField
    val lastError = MutableStateFlow<String?>(null)

    @JvmField
    var listenersRegistered = false

    @JvmField
    val updateListener = PurchaseUpdateListener { pendingPurchase.set(it) }

    @JvmField
    val connectionListener = ConnectionStateListener { connectedState.value = it }

    @JvmField
    val failureListener = PurchaseErrorListener { reportError(it.message) }

    fun reportError(message: String?) {
        lastError.value = message
        ConnectionLog.debug("store error", message)
    }

    /** Connects the billing client, first registering this store's listeners unless they are. */
    suspend fun connect(): Boolean {
        if (!listenersRegistered) {
            client.updateListeners.add(updateListener)
            client.connectionListeners.add(connectionListener)
            client.failureListeners.add(failureListener)
            listenersRegistered = true
        }
        return connection.connect().await()
    }

    /** Runs the purchase flow for [params] from [host] (PurchaseCoroutine 2); it is pending meanwhile. */
    suspend fun requestPurchase(host: BillingRequestHost, params: BillingRequestParams): Any? {
        pendingRequest.set(params)
        try {
            return suspendCoroutineUninterceptedOrReturn { c ->
                PurchaseCoroutine(2, null, connection).invoke(host, params, c.intercepted())
            }
        } finally {
            pendingRequest.compareAndSet(params, null)
        }
    }

    companion object {
        /**
         * Finishes [purchase] through the billing connection (PurchaseCoroutine 1); [consume] true
         * consumes it. Returns the result, or COROUTINE_SUSPENDED until [continuation] is resumed.
         */
        fun handlePurchase(handler: LazyConnection, purchase: PurchaseRecord, consume: Boolean?, continuation: Continuation<Any?>): Any? =
            PurchaseCoroutine(1, null, handler.connection).invoke(purchase, consume, continuation)
    }
}
