package unnamed

/**
 * androidx.work ConstraintController: whether its tracker's state holds work back, and the
 * stop reason given then (7 is connectivity).
 */
class ConstraintController(@JvmField val tracker: ConstraintTracker, private val reason: Int, private val constrained: (Any?) -> Boolean) {
    fun isConstrained(value: Any?): Boolean = constrained(value)

    fun stopReason(): Int = reason
}
