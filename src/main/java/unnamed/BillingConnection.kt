package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingProgram
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingProgramReportingDetails
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

typealias BillingManager = BillingConnection

/**
 * The billing client's connection and the requests made over it. Its state is read and changed
 * under [lock]; waiters and listeners are called outside it. Purchases and connection changes go
 * to the listeners of [listeners].
 */
class BillingConnection(@JvmField val context: Context, private val listeners: ConnectionClientImpl) :
    PurchasesUpdatedListener {
    @JvmField
    val lock = Any()

    /** Bumped when the connection ends, so a late disconnect of an earlier client is ignored. */
    @JvmField
    var generation = 0L

    @JvmField
    var billingClient: BillingClient? = null

    @JvmField
    var pendingConnection: PendingConnection? = null

    /** The reconnect posted on [mainHandler] after the service dropped. */
    @JvmField
    var pendingRetry: Runnable? = null

    @JvmField
    var connectionState = ConnectionStates.DISCONNECTED

    /** Setup listeners whose answer is still awaited; an ended connection forgets them. */
    @JvmField
    val pendingCallbacks = ArrayList<BillingClientStateListener>()

    @JvmField
    var pendingPurchase: PendingRequest? = null

    @JvmField
    val mainHandler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    @JvmField
    val handlerToken = Any()

    /** Callers waiting for a ready client. */
    @JvmField
    val scheduler = ClientWaiters()

    val requestRunner = RequestRunner

    /** Restores by handing every owned purchase, in-app and subscription, to the update listeners again. */
    val restoreTask: suspend () -> Unit = {
        val client = readyClient()
        for (type in listOf(ProductType.INAPP, ProductType.SUBS)) {
            val owned: List<Purchase> = requestRunner.execute(client, ListenerTask(12, client, type))
            for (purchase in owned) {
                val data = BillingIssueData.of(purchase)
                listeners.updateListeners.forEach { it.onPurchaseUpdated(data) }
            }
        }
    }

    /** Puts [next] in place of the client, returning the one it replaces. */
    fun takeClient(next: BillingClient?): BillingClient? {
        val previous = billingClient
        billingClient = next
        return previous
    }

    /** Connects unless connected or connecting; the signal answers whether setup succeeded. */
    fun connect(): CompletionSignal {
        val job = CompletionSignal()
        val client: BillingClient
        val setup: BillingClientStateListener
        synchronized(lock) {
            pendingConnection?.job?.let { return it }
            if (connectionState == ConnectionStates.CONNECTED) {
                job.complete(true)
                return job
            }
            pendingConnection = PendingConnection(job)
            connectionState = ConnectionStates.CONNECTING
            client = BillingClient.newBuilder(context).setListener(this).build()
            takeClient(client)?.endConnection()
            val started = generation
            setup = object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) = setupFinished(this, result)

                override fun onBillingServiceDisconnected() = serviceDisconnected(started)
            }
            pendingCallbacks.add(setup)
        }
        client.startConnection(setup)
        return job
    }

    private fun setupFinished(setup: BillingClientStateListener, result: BillingResult) {
        val ok = result.responseCode == BillingResponseCode.OK
        val job: CompletionSignal?
        val callbacks: ArrayList<Supplier0>
        synchronized(lock) {
            if (!pendingCallbacks.remove(setup)) {
                return
            }
            connectionState = if (ok) ConnectionStates.CONNECTED else ConnectionStates.DISCONNECTED
            job = pendingConnection?.job
            pendingConnection = null
            callbacks = scheduler.dispatch(if (ok) billingClient else null, Supplier0 { BillingException.of(result) })
        }
        callbacks.forEach { it.invoke() }
        listeners.connectionListeners.forEach { it.onConnectionStateChanged(ok) }
        job?.complete(ok)
    }

    /** The service dropped: reconnect a second later, unless the connection has ended since. */
    private fun serviceDisconnected(started: Long) {
        synchronized(lock) {
            if (started != generation) {
                return
            }
            connectionState = ConnectionStates.DISCONNECTED
            val retry = Runnable {
                synchronized(lock) { pendingRetry = null }
                connect()
            }
            pendingRetry = retry
            mainHandler.value.postAtTime(retry, handlerToken, SystemClock.uptimeMillis() + 1000)
        }
        listeners.connectionListeners.forEach { it.onConnectionStateChanged(false) }
    }

    private fun readyClient(): BillingClient = billingClient?.takeIf { it.isReady } ?: throw BillingNotReadyException.instance

    /** Ends the connection (EndConnectionCoroutine 1); true when the teardown raised nothing. */
    suspend fun endConnection(): Any? =
        suspendCoroutineUninterceptedOrReturn { c -> EndConnectionCoroutine(this, null, 1).invoke(TaskScope(c.context), StateMachineContinuation.of(c)) }

    /** Opens the subscription page that [options] names (EndConnectionCoroutine 0). */
    suspend fun deepLinkToSubscriptions(options: DeepLinkRequest): Any? =
        suspendCoroutineUninterceptedOrReturn { c -> EndConnectionCoroutine(this, null, 0).invoke(options, StateMachineContinuation.of(c)) }

    /** Whether the external offer program, through which a purchase links out, is available. */
    suspend fun checkExternalPurchaseLink(): Boolean {
        val client = readyClient()
        return requestRunner.execute(client, ListenerTask(13, client, BillingProgram.EXTERNAL_OFFER))
    }

    suspend fun createReportingDetails(program: Int, linkType: LinkType?): BillingProgramReportingDetails {
        val client = readyClient()
        return requestRunner.execute(client, ListenerTask(16, client, program to linkType))
    }

    /**
     * Consumes ([consume]) or acknowledges the purchase with [token]. Called as compiled code calls
     * a suspend function: the result, or COROUTINE_SUSPENDED until [continuation] is resumed.
     */
    fun finishPurchase(token: String, consume: Boolean, continuation: Continuation<Any?>): Any? =
        suspend {
            val client = readyClient()
            requestRunner.execute<Any?>(client, ListenerTask(if (consume) 10 else 11, client, token))
        }.startCoroutineUninterceptedOrReturn(continuation)

    /**
     * Opens the purchase flow for [params] from [host]'s activity and waits for its purchases; the
     * wait is the pending purchase until the flow's result arrives.
     */
    suspend fun launchPurchase(host: BillingRequestHost, params: BillingRequestParams): Any? {
        val client = readyClient()
        val activity = host.activity ?: throw MissingActivityException()
        return suspendCancellableCoroutine<Any?> { waiter ->
            val request = PendingRequest(params.skus, PurchaseWaiter(waiter)) { box ->
                ConnectionLog.logResult("requestPurchase", ResultBox.exceptionOf(box.value) == null)
            }
            synchronized(lock) { pendingPurchase = request }
            val result = client.launchBillingFlow(activity, BillingFlowParams(params.skus))
            if (result.responseCode != BillingResponseCode.OK) {
                onPurchasesUpdated(result, null)
            }
        }
    }

    /** A flow's result: purchases go to the update listeners, a failure to the error listeners. */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val pending = synchronized(lock) { pendingPurchase.also { pendingPurchase = null } }
        val outcome: Any =
            if (result.responseCode == BillingResponseCode.OK) purchases.orEmpty().map { BillingIssueData.of(it) }
            else CaughtFailure(BillingException.of(result))
        if (outcome is CaughtFailure) {
            listeners.failureListeners.forEach { it.onPurchaseError(outcome.exception) }
            pending?.resumable?.resumeWithException(outcome.exception)
        } else {
            (outcome as List<*>).forEach { purchase -> listeners.updateListeners.forEach { it.onPurchaseUpdated(purchase as PurchaseData) } }
            pending?.resumable?.resume(outcome)
        }
        pending?.callback?.invoke(ResultBox(outcome))
    }
}
