package unnamed

/** A tracker listener that sends each state to the flow as ConstraintsMet or ConstraintsNotMet. */
class ConstraintListener(private val controller: ConstraintController, private val scope: FlowProducerScope) {
    fun a(value: Any?) = scope.b(if (controller.e(value)) ConstraintsNotMet(controller.d()) else ConstraintsMet.a)
}
