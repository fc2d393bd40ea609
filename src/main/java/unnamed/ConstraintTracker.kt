package unnamed

/** androidx.work ConstraintTracker: a state read from the system, handed to listeners as it changes. */
abstract class ConstraintTracker {
    /** The lock of the listeners and the state. */
    @JvmField
    val lock = Any()

    @JvmField
    val listeners = LinkedHashSet<ConstraintListener>()

    /** The current state. */
    @JvmField
    var state: Any? = null

    abstract fun readSystemState(): Any?

    /** startTracking: from now on changes come to setState. */
    abstract fun startTracking()

    abstract fun stopTracking()

    /** Takes a new state and, if it differs, tells every listener. */
    fun setState(newState: Any?) = synchronized(lock) {
        if (state != newState) {
            state = newState
            listeners.toList().forEach { it.onConstraintChanged(newState) }
        }
    }
}
