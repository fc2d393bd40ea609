package unnamed

/**
 * dropWhile's collector: drops values while predicate holds; from the first value it refuses on,
 * every value passes to downstream.
 */
class StatefulCollector(
    private val state: StateRef,
    private val downstream: FlowSink,
    private val predicate: CollectorAction
) : FlowSink {
    override fun emit(value: Any?, continuation: CoroutineContinuation?): Any? =
        CoroutineBuilders.start(continuation!!) {
            if (!state.matched && CoroutineBuilders.call(predicate, value) == true) {
                return@start Unit
            }
            state.matched = true
            downstream.send(value)
        }
}
