package unnamed

/** A collector that refuses every value by throwing error (onCompletion's collector after a failure). */
class ThrowingCollector(@JvmField val error: Throwable) : FlowSink {
    override fun emit(value: Any?, continuation: CoroutineContinuation?): Any? = throw error
}
