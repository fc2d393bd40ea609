package unnamed

/** androidx.work ConstraintTracker: a state read from the system, handed to listeners as it changes. */
abstract class ConstraintTracker {
    /** The lock of the listeners and the state. */
    @JvmField
    val c = Any()

    @JvmField
    val d = LinkedHashSet<ConstraintListener>()

    /** The current state. */
    @JvmField
    var e: Any? = null

    /** readSystemState. */
    abstract fun g(): Any?

    /** startTracking: from now on changes come to setState. */
    abstract fun i()

    /** stopTracking. */
    abstract fun j()

    /** Takes a new state and, if it differs, tells every listener. */
    fun setState(newState: Any?) = synchronized(c) {
        if (e != newState) {
            e = newState
            d.toList().forEach { it.onConstraintChanged(newState) }
        }
    }
}
