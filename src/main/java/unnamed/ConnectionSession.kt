package unnamed

import android.content.Context
import com.android.billingclient.api.BillingClient.BillingProgram
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/** Whether the store has been built and its billing connection is up. */
fun Lazy<LazyConnection>.isConnected(): Boolean = isInitialized() && value.connectedState.value

/**
 * The purchase module as JavaScript sees it: calls run in [scope] and answer through a
 * ConnectionCallback; events go to [eventListeners].
 */
class ConnectionSession(@JvmField val context: Context, @JvmField val scope: TaskScope) {
    /** Keeps connecting and disconnecting from overlapping. */
    val mutex = Mutex()

    /** The store, built on first use. */
    val connection: Lazy<LazyConnection> = lazy { LazyConnection(context) }

    val connectionHolder: Lazy<Any?>
        get() = connection

    /** Whether the session's events are being delivered, and those waiting. */
    @JvmField
    val processing = AtomicBoolean()

    @JvmField
    val pendingEvents = ConcurrentLinkedQueue<Any?>()

    @JvmField
    val eventListeners = CopyOnWriteArrayList<(String, Any?) -> Unit>()

    fun activeConnection(): Any = connection.value.connection

    fun client(): Any = connection.value.storeClient

    fun store(): BillingConnection = connection.value.connection

    /** The billing program a JavaScript name stands for. */
    fun billingRequest(program: String): Int = when (program) {
        "external-offer" -> BillingProgram.EXTERNAL_OFFER
        "external-content-link" -> BillingProgram.EXTERNAL_CONTENT_LINK
        else -> throw IapException("developer-error", "Unknown billing program: $program")
    }

    fun sendEvent(name: String, payload: Any?) {
        eventListeners.forEach { it(name, payload) }
    }

    /** Creates the reporting details of an external transaction in [program]. */
    fun createBillingProgramReportingDetails(program: String, linkType: String, callback: ConnectionCallback) {
        scope.launch { runCreateBillingProgramReportingDetails(program, linkType, callback) }
    }

    /** Opens Play's subscription page for [sku] of [packageName]. */
    fun deepLinkToSubscriptions(sku: String, packageName: String, callback: ConnectionCallback) {
        scope.launch { runDeepLinkToSubscriptions(sku, packageName, callback) }
    }
}
