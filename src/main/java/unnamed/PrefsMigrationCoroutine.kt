/*
 * Dispatches on sub among four suspend bodies: deleting migrated keys from SharedPreferences,
 * running a wrapped block, disconnecting a session's client, and disconnecting a lazy connection's
 * client while detaching its listeners and resetting its state. Results come back as Any?; the
 * preferences body returns Unit, or null when the commit fails.
 */
package unnamed

class PrefsMigrationCoroutine(private val sub: Int, private val target: Any?) : suspend () -> Any? {

    // sub selects which of the coroutine bodies sharing this class runs
    override suspend fun invoke(): Any? { return when (sub) {
        0 -> {
            val holder = target as PrefsHolder
            val prefs = holder.preferences.value
            val keys = holder.keysToMigrate
            val editor = prefs.edit().apply {
                // A null key list clears every entry; otherwise only the listed keys are removed,
                // all in one editor.
                if (keys == null) clear()
                else keys.forEach { k -> remove(k) }
            }
            // commit runs synchronously; on false, the keys list is left as it was.
            if (!editor.commit()) {
                PrefsLog.fail("Unable to delete migrated keys from SharedPreferences.")
                return null
            }
            // Once no entries remain and a context exists, the whole preferences file is deleted.
            if (prefs.all.isEmpty()) {
                val context = holder.context
                if (context != null) {
                    PrefsCleaner.deleteSharedPreferences(context, holder.name)
                }
            }
            // Emptying the list means a repeat run removes nothing.
            keys?.clear()
            Unit
        }

        1 -> {
            val block = target as suspend () -> Any?
            block()
        }

        2 -> {
            val session = target as ConnectionSession
            (session.client() as ConnectionClientImpl).disconnectAction()
        }

        else -> {
            val holder = target as LazyConnection
            val client = holder.client
            val result = try {
                (client as ConnectionClientImpl).disconnectAction()
            } catch (e: Exception) {
                holder.reportError(e.message)
                throw e
            }
            try {
                val disconnected = result as Boolean
                // The flag is cleared so a second disconnect skips the removals.
                if (holder.listenersRegistered) {
                    val impl = client as ConnectionClientImpl
                    impl.updateListeners.remove(holder.updateListener)
                    impl.connectionListeners.remove(holder.connectionListener)
                    impl.failureListeners.remove(holder.failureListener)
                    holder.listenersRegistered = false
                }
                // State is reset only after disconnectAction succeeds and its result casts to
                // Boolean.
                holder.connectedState.value = false
                holder.pendingRequest.set(null)
                disconnected
            } catch (e: Exception) {
                holder.reportError(e.message)
                throw e
            }
        }
    }
    }
}
