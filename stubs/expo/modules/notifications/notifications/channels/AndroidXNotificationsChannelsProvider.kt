// Stand-in for expo-notifications' AndroidXNotificationsChannelsProvider: creates and lists the
// app's notification channels on Android's NotificationManager.
package expo.modules.notifications.notifications.channels

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

class AndroidXNotificationsChannelsProvider {
    /** Creates the channel (an existing one of the same id takes the new name) and gives it. */
    fun createNotificationChannel(context: Context, id: String, name: CharSequence, importance: Int): NotificationChannel =
        NotificationChannel(id, name, importance).also(manager(context)::createNotificationChannel)

    /** The app's channels. */
    fun getNotificationChannels(context: Context): List<NotificationChannel> = manager(context).notificationChannels

    private fun manager(context: Context) = context.getSystemService(NotificationManager::class.java)!!

    companion object {
        /** Makes the provider. */
        @JvmStatic
        fun a(): AndroidXNotificationsChannelsProvider = AndroidXNotificationsChannelsProvider()
    }
}
