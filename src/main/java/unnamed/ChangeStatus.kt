package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** The state of one tracked condition; reason 0 means nothing changed (see [ChangeStatuses]). */
data class ChangeStatus(val reason: Int)

/** The collector a combined status flow emits to. */
typealias StatusCollector = FlowCollector<Any?>
