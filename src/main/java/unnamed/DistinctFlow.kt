package unnamed

/** distinctUntilChanged: passes on a value only when it differs from the one before. */
class DistinctFlow(private val upstream: FlowSource) : FlowSource {
    override fun collect(collector: FlowSink, continuation: CoroutineContinuation?): Any? {
        val previous = ValueRef()
        previous.value = FlowSymbols.NULL_VALUE
        return upstream.collect(DistinctUntilChangedCollector(this, previous, collector), continuation)
    }
}
