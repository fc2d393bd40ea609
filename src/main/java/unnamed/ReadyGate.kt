package unnamed

import kotlinx.coroutines.CompletableDeferred

/** Opens once; await() suspends until it has. */
class ReadyGate {
    private val ready = CompletableDeferred<Unit>()

    fun await(continuation: CoroutineContinuation): Any? = CoroutineBuilders.start(continuation) { ready.await() }

    fun open() {
        ready.complete(Unit)
    }
}
