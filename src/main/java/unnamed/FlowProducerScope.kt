package unnamed

import kotlinx.coroutines.channels.ProducerScope

/** The producer scope of a callbackFlow; offerValue() offers a value to the flow without suspending. */
class FlowProducerScope(@JvmField val scope: ProducerScope<Any?>) : ProducerScope<Any?> by scope {
    fun offerValue(value: Any?) {
        scope.trySend(value)
    }
}
