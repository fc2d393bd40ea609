package unnamed

/**
 * androidx.work ConstraintController: whether its tracker's state (a) holds work back, and the
 * stop reason given then (7 is connectivity).
 */
class ConstraintController(@JvmField val a: ConstraintTracker, private val reason: Int, private val constrained: (Any?) -> Boolean) {
    /** isConstrained. */
    fun e(value: Any?): Boolean = constrained(value)

    fun d(): Int = reason
}
