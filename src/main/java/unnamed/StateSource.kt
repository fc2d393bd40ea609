package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/** A value that can be watched as a flow: a collector gets the latest value, then each new one. */
class StateSource {
    private val state = MutableStateFlow<Any?>(null)

    @JvmField
    val flow: FlowSource = FlowOperators.source(state.filterNotNull())

    fun set(value: Any?) {
        state.value = value
    }
}
