package unnamed

// One class serves several suspend blocks on the store; mode selects which one runs.
class StoreSuspendLambda(private val store: rd0, private val mode: Int) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? {
        when (mode) {
            0 -> {
                rd0.c(store)
                return Unit
            }
            1 -> {
                (store.s.m as d30).n()
                val flow = yc5.r(store.f().c)
                flow.c(id0(0, store))
                return Unit
            }
            else -> {
                val r = store.r
                // An n61 state is returned as is, without calling h.
                if (r.y() is n61) {
                    return r.y()
                }
                try {
                    store.h()
                } catch (e: Throwable) {
                    // A failure in h is returned as a bo3 value instead of being thrown.
                    return bo3(e, -1)
                }
                return rd0.d(store, false)
            }
        }
    }
}
