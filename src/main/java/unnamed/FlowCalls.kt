package unnamed

/** emit with the caller's continuation. */
fun FlowSink.a(value: Any?, continuation: CoroutineContinuation?): Any? = emit(value, continuation)

/** collect with the caller's continuation; collector is a FlowSink. */
fun FlowSource.c(collector: Any?, continuation: CoroutineContinuation?): Any? =
    collect(collector as FlowSink, continuation)
