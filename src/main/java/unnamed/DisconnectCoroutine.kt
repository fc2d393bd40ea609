/*
 * Wraps three suspend bodies behind one function type, with sub choosing the body: ending a
 * connection session and reporting the result to a callback, running a supplied block, or putting
 * a request with a fresh deferred on a queue's channel. Each body holds its owner's mutex for its
 * whole run, so it never overlaps other work under that same mutex.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class DisconnectCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val sub: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Stores callback as first and session as second with sub 0, the order the casts in branch 0
     * expect.
     */
    constructor(session: ConnectionSession, callback: ConnectionCallback) : this(callback, session, 0)

    // sub selects which of the coroutine bodies sharing this class runs
    override suspend fun invoke(scope: CoroutineScope) {
        when (sub) {
            0 -> {
                val session = second as ConnectionSession
                val callback = first as ConnectionCallback
                session.mutex.withLock {
                    try {
                        val block = PrefsMigrationCoroutine(2, session)
                        val action = SessionAction(session, 0)
                        // When connected, runWithFallback gets both the disconnecting body 2 and
                        // the session action; otherwise only the action runs and the result counts
                        // as true.
                        val disconnected =
                            if (session.connection.isConnected()) SuspendCalls.runWithFallback(block, action)
                            else {
                                action(); true
                            }
                        ConnectionLog.logResult("endConnection", disconnected)
                        callback.onDisconnected(disconnected)
                    } catch (e: Exception) {
                        ConnectionLog.logError("endConnection", e)
                        // A non-Iap exception reports the code "service-disconnected".
                        val code = (e as? IapException)?.errorCode() ?: "service-disconnected"
                        ConnectionEvents.notifyFailure(callback, e, code)
                    }
                }
            }

            1 -> {
                val service = first as ServiceClient
                val block = second as suspend (CoroutineScope) -> Any?
                service.mutex.withLock {
                    block(scope)
                }
            }

            else -> {
                val queue = first as RequestQueue
                val factory = second as PurchaseResultFactory
                queue.mutex.withLock {
                    val deferred = CompletableDeferred<Any?>()
                    queue.channel.send(QueuedRequest(factory, deferred))
                }
            }
        }
    }
}
