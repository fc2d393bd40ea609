// Stand-in for expo-notifications' NotificationManager: hands notification responses that arrive
// in an intent's extras to its listeners, keeping them until a listener is added.
package expo.modules.notifications.notifications

import android.os.Bundle

object NotificationManager {
    private val listeners = mutableListOf<(Bundle) -> Unit>()
    private val pending = mutableListOf<Bundle>()

    /** Adds a listener and hands it the responses that arrived before any listener. */
    @JvmStatic
    @Synchronized
    fun addListener(listener: (Bundle) -> Unit) {
        listeners.add(listener)
        pending.forEach(listener)
        pending.clear()
    }

    @JvmStatic
    @Synchronized
    fun onNotificationResponseFromExtras(extras: Bundle) {
        if (listeners.isEmpty()) {
            pending.add(extras)
        } else {
            listeners.forEach { it(extras) }
        }
    }
}
