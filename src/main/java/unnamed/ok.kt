package unnamed

/** A tracker listener that sends each state to the flow as ConstraintsMet or ConstraintsNotMet. */
class ok(private val controller: pk, private val scope: s63) {
    fun a(value: Any?) = scope.b(if (controller.e(value)) u60(controller.d()) else t60.a)
}
