package unnamed

/**
 * Mode 0 (takeWhile) passes values to downstream while fn approves them and aborts the collection
 * at the first one it refuses; mode 1 (map) passes fn's result for each value.
 */
class ForwardingCollector(
    private val fn: ValueHandler,
    private val mode: Int,
    private val downstream: FlowSink
) : FlowSink {
    constructor(downstream: FlowSink, transform: Function2<Any?, Any?, Any?>) : this(transform, 1, downstream)

    override fun emit(value: Any?, continuation: CoroutineContinuation?): Any? =
        CoroutineBuilders.start(continuation!!) {
            if (mode == 0) {
                if (CoroutineBuilders.call(fn, value) != true) {
                    throw FlowAbortedException(this)
                }
                downstream.send(value)
            } else {
                downstream.send(CoroutineBuilders.call(fn, value))
            }
        }
}
