package unnamed

/** A tracker listener that sends each state to the flow as ConstraintsMet or ConstraintsNotMet. */
class ConstraintListener(private val controller: ConstraintController, private val scope: FlowProducerScope) {
    fun onConstraintChanged(value: Any?) = scope.offerValue(if (controller.isConstrained(value)) ConstraintsNotMet(controller.stopReason()) else ConstraintsMet.INSTANCE)
}
