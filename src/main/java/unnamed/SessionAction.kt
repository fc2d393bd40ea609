package unnamed

/**
 * Work on a session that runs outside any coroutine; [kind] numbers it, 0 being the one there is:
 * when the connection ends, the events still queued for the session belong to it and are dropped.
 */
class SessionAction(private val session: ConnectionSession, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        session.pendingEvents.clear()
    }
}
