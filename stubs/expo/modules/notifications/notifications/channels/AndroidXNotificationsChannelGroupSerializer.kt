// Stand-in for expo-notifications' channel group serializer: a channel group as the Bundle that
// JavaScript receives.
package expo.modules.notifications.notifications.channels

import android.app.NotificationChannelGroup
import android.os.Bundle

class AndroidXNotificationsChannelGroupSerializer {
    fun toBundle(group: NotificationChannelGroup): Bundle =
        Bundle().apply {
            putString("id", group.id)
            putString("name", group.name?.toString())
            putString("description", group.description)
            putBoolean("isBlocked", group.isBlocked)
            putStringArrayList("channels", ArrayList(group.channels.map { it.id }))
        }
}
