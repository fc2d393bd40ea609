// Stand-in for expo-notifications' AndroidXNotificationsChannelsProvider: reaches Android's
// notification channel groups through the system NotificationManager.
package expo.modules.notifications.notifications.channels

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle

class AndroidXNotificationsChannelsProvider(private val context: Context) {
    private val groupSerializer by lazy { a() }

    /** The app's channel groups, serialized. */
    fun getChannelGroups(): List<Bundle> =
        context.getSystemService(NotificationManager::class.java)!!.notificationChannelGroups.map(groupSerializer::toBundle)

    companion object {
        /** Makes the serializer of channel groups. */
        @JvmStatic
        fun a(): AndroidXNotificationsChannelGroupSerializer = AndroidXNotificationsChannelGroupSerializer()
    }
}
