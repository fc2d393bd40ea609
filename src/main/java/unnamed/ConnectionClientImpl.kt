package unnamed

import java.util.concurrent.CopyOnWriteArraySet

/**
 * A billing client as the layer above sees it: the listeners it tells, and [disconnectAction],
 * which ends its connection and answers whether that went cleanly.
 */
class ConnectionClientImpl(@JvmField val disconnectAction: suspend () -> Any?) {
    @JvmField
    val updateListeners = CopyOnWriteArraySet<PurchaseUpdateListener>()

    @JvmField
    val connectionListeners = CopyOnWriteArraySet<ConnectionStateListener>()

    @JvmField
    val failureListeners = CopyOnWriteArraySet<PurchaseErrorListener>()
}
