package unnamed

/**
 * A collector: kind 0 rereads the store's file into its cache at each notice of an outside
 * change; kind 1 hands each value to a FlowObserver.
 */
class StoreCollector(private val kind: Int, private val target: Any?) : FlowSink {
    override fun emit(value: Any?, continuation: CoroutineContinuation?): Any? {
        if (kind != 0) {
            (target as FlowObserver).onValue(value)
            return Unit
        }
        return CoroutineBuilders.start(continuation!!) {
            val store = target as DataStoreCore
            if (store.cache.currentState() !is FinalState) DataStoreCore.readState(store, true)
            Unit
        }
    }
}
