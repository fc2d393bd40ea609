package unnamed

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/** Failures to callbacks, and events to the session. */
object ConnectionEvents {
    @JvmStatic
    fun notifyFailure(callback: ConnectionCallback, error: Throwable, code: String) {
        callback.reject(code, error.message, error)
    }

    /** Rejects with the IapException's own code, "unknown" for any other error. */
    @JvmStatic
    fun reject(callback: ConnectionCallback, error: Throwable) {
        notifyFailure(callback, error, (error as? IapException)?.errorCode() ?: "unknown")
    }

    /**
     * Queues the event and, unless [processing] shows a drain already running, drains the queue in
     * [scope], sending each event to [sink] in order. A failed send is logged with [errorMessage]
     * and [errorCode] and does not stop the rest.
     */
    @JvmStatic
    fun dispatch(
        sink: ConnectionSession,
        scope: TaskScope,
        processing: AtomicBoolean,
        pending: ConcurrentLinkedQueue<Any?>,
        name: String,
        payload: Any?,
        errorMessage: String,
        errorCode: String,
    ) {
        pending.add(name to payload)
        if (!processing.compareAndSet(false, true)) {
            return
        }
        scope.launch {
            do {
                while (true) {
                    val (event, data) = pending.poll() as Pair<*, *>? ?: break
                    try {
                        sink.sendEvent(event as String, data)
                    } catch (e: Exception) {
                        ConnectionLog.error("$errorMessage ($errorCode)", e)
                    }
                }
                processing.set(false)
                // An event queued after the last poll but before the flag dropped is drained too.
            } while (pending.isNotEmpty() && processing.compareAndSet(false, true))
        }
    }
}
