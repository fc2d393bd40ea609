package unnamed

// One class serves several suspend blocks on the store; mode selects which one runs.
class StoreSuspendLambda(private val store: DataStoreCore, private val mode: Int) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? {
        when (mode) {
            0 -> {
                DataStoreCore.incrementCollector(store)
                return Unit
            }
            1 -> {
                (store.init.done as DeferredValue).await()
                val flow = FlowOperators.conflate(store.coordinator().updateNotifications)
                flow.collect(StoreCollector(0, store))
                return Unit
            }
            else -> {
                val r = store.cache
                // An FinalState state is returned as is, without calling h.
                if (r.currentState() is FinalState) {
                    return r.currentState()
                }
                try {
                    store.readInitIfNeeded()
                } catch (e: Throwable) {
                    // A failure in readInitIfNeeded is returned as a ReadFailure value instead of being thrown.
                    return ReadFailure(e, -1)
                }
                return DataStoreCore.readState(store, false)
            }
        }
    }
}
