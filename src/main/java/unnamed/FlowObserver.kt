package unnamed

/** Observes the values of a flow, one call each (through StoreCollector kind 1). */
fun interface FlowObserver {
    fun onValue(value: Any?)
}
