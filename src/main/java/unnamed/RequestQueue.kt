package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Runs purchase requests one at a time in [scope], in the order they were enqueued (under
 * [mutex], DisconnectCoroutine 2); each result completes the request's deferred.
 */
class RequestQueue(scope: CoroutineScope) {
    val mutex = Mutex()
    val channel = Channel<QueuedRequest>(Channel.BUFFERED)

    init {
        scope.launch {
            for (request in channel) {
                request.deferred.completeWith(runCatching { request.factory.run() })
            }
        }
    }
}
