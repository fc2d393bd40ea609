package unnamed

import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

object ParallelJoin {
    /**
     * Starts every block (a Function2 of its scope and a continuation) at once in scope and
     * suspends until all have finished.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun joinAll(blocks: List<Any?>, scope: ParallelScope, continuation: CoroutineContinuation): Any? =
        CoroutineBuilders.start(continuation) {
            blocks.map { block -> scope.launch { CoroutineBuilders.call(block as Function2<Any?, Any?, Any?>, BlockScope(this)) } }.joinAll()
        }
}
