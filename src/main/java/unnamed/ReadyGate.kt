package unnamed

import kotlinx.coroutines.CompletableDeferred

/** Opens once; n() suspends until it has. */
class ReadyGate {
    private val ready = CompletableDeferred<Unit>()

    fun n(continuation: CoroutineContinuation): Any? = CoroutineBuilders.start(continuation) { ready.await() }

    fun open() {
        ready.complete(Unit)
    }
}
