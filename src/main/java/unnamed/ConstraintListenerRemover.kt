package unnamed

/**
 * Unregisters a constraint listener (the one body, number 2, of this class): it leaves the
 * controller's tracker, which stops tracking when no listener is left.
 */
class ConstraintListenerRemover(private val controller: ConstraintController, kind: Int, private val listener: ConstraintListener) : Function0<Unit> {
    override fun invoke() {
        val tracker = controller.tracker
        synchronized(tracker.lock) {
            if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) tracker.stopTracking()
        }
    }
}
