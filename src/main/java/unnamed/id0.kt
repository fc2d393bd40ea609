package unnamed

/**
 * A collector: kind 0 rereads the store's file into its cache at each notice of an outside
 * change; kind 1 hands each value to an od2.
 */
class id0(private val kind: Int, private val target: Any?) : FlowSink {
    override fun emit(value: Any?, continuation: CoroutineContinuation?): Any? {
        if (kind != 0) {
            (target as od2).a(value)
            return Unit
        }
        return CoroutineBuilders.start(continuation!!) {
            val store = target as rd0
            if (store.r.y() !is n61) rd0.d(store, true)
            Unit
        }
    }
}
