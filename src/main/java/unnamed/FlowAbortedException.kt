package unnamed

import java.util.concurrent.CancellationException

/** Stops a collection early; owner is the collector that threw it. */
class FlowAbortedException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
