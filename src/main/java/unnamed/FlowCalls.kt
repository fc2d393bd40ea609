package unnamed

/** collect with the caller's continuation; collector is a FlowSink. */
fun FlowSource.collect(collector: Any?, continuation: CoroutineContinuation?): Any? =
    collect(collector as FlowSink, continuation)
