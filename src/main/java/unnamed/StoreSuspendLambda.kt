package unnamed

// One class serves several suspend blocks on the store; mode selects which one runs.
class StoreSuspendLambda(private val store: DataStoreCore, private val mode: Int) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? {
        when (mode) {
            0 -> {
                DataStoreCore.c(store)
                return Unit
            }
            1 -> {
                (store.s.m as DeferredValue).n()
                val flow = FlowOperators.r(store.f().c)
                flow.c(StoreCollector(0, store))
                return Unit
            }
            else -> {
                val r = store.r
                // An FinalState state is returned as is, without calling h.
                if (r.y() is FinalState) {
                    return r.y()
                }
                try {
                    store.h()
                } catch (e: Throwable) {
                    // A failure in h is returned as a ReadFailure value instead of being thrown.
                    return ReadFailure(e, -1)
                }
                return DataStoreCore.d(store, false)
            }
        }
    }
}
