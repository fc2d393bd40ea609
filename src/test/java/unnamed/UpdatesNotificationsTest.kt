package unnamed

import android.app.NotificationManager.IMPORTANCE_HIGH
import android.app.NotificationManager.IMPORTANCE_LOW
import android.content.Intent
import app.pelverex.pro.MainActivity
import expo.modules.notifications.notifications.NotificationManager
import expo.modules.notifications.notifications.channels.AndroidXNotificationsChannelsProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class UpdatesNotificationsTest {
    @Before
    @After
    fun noListenersNorPendingResponses() {
        for (name in listOf("listeners", "pending")) ReflectionHelpers.getStaticField<MutableList<*>>(NotificationManager::class.java, name).clear()
    }

    @Test
    fun channelsProviderCreatesAndListsChannelsOnAndroidsNotificationManager() {
        val context = RuntimeEnvironment.getApplication()
        val provider = SwitchedFactory(3).invoke() as AndroidXNotificationsChannelsProvider
        provider.createNotificationChannel(context, "orders", "Orders", IMPORTANCE_HIGH)
        provider.createNotificationChannel(context, "news", "News", IMPORTANCE_LOW)
        provider.createNotificationChannel(context, "orders", "Purchases", IMPORTANCE_HIGH)
        assertEquals(setOf("orders Purchases", "news News"), provider.getNotificationChannels(context).map { "${it.id} ${it.name}" }.toSet())
        val system = context.getSystemService(android.app.NotificationManager::class.java)!!
        assertEquals(IMPORTANCE_LOW, system.getNotificationChannel("news").importance)
    }

    @Test
    fun forwardedPushWaitsForTheFirstListenerAndLaterOnesReachItAtOnce() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity.newIntent(Intent().putExtra("google.message_id", "m1").putExtra("title", "Sale"))
        val titles = mutableListOf<String?>()
        NotificationManager.addListener { titles += it.getString("title") }
        assertEquals(listOf("Sale"), titles)
        activity.newIntent(Intent().putExtra("google.message_id", "m2").putExtra("title", "News"))
        assertEquals(listOf("Sale", "News"), titles)
    }
}
