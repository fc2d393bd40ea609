package unnamed

/** The collector that a flow's body (CoroutineTask2 8) emits to. */
typealias ok2 = FlowSink
