/*
 * Drives MainActivity and the pieces it uses under Robolectric: the lazily built React host and
 * its module proxy, back handling by API level, how push-intent extras reach NotificationManager,
 * the LogBox show, hide and drop actions, and the clipping scroll decorator's props and touch
 * handling. Tests that rewrite Build.VERSION.SDK_INT depend on the value saved at construction
 * being written back after each test. launch takes each activity through setup, which runs create,
 * start, resume and visible.
 */
package app.pelverex.pro

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.facebook.react.devsupport.LogBoxModule
import com.rennevik.ClippingScrollViewDecoratorViewManager
import expo.modules.adapters.react.NativeModulesProxy
import expo.modules.notifications.notifications.NotificationManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import unnamed.LogBoxRunnable
import unnamed.ThemedReactContext

@RunWith(RobolectricTestRunner::class)
class AppScreenTest {
    /**
     * JUnit makes a fresh instance for each test, so this reads SDK_INT before that test can
     * rewrite it.
     */
    private val sdk = Build.VERSION.SDK_INT

    @After
    fun restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
    }

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup()

    @Test
    fun reactHostIsBuiltOnFirstUseAndSharedWithTheAdapterPackagesModules() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // No activity has touched the Lazy yet; the first launch builds the host, and a second
        // launch gets the same one.
        assertFalse(app.reactHost.isInitialized())
        val host = launch().get().reactHost
        assertSame(host, app.reactHost.value)
        assertSame(host, launch().get().reactHost)

        assertSame(app, host.context)
        assertEquals(".expo/.virtual-metro-entry", host.jsMainModulePath)
        // The host carries exactly one native module, the adapter proxy, and it shares the host's
        // React context.
        val proxy = host.nativeModules.single() as NativeModulesProxy
        assertSame(host.reactContext, proxy.reactContext)
        // Each listed module is made once and runs in the proxy's one context.
        assertEquals(proxy.moduleClasses, proxy.modules.map { it.javaClass })
        assertTrue(proxy.modules.all { it.appContext === proxy.appContext })
    }

    @Test
    fun backMovesTheTaskBackUpToAndroid11ElseTheActivityFinishes() {
        val moved = launch().get()
        val notRoot = launch().get()
        val android12 = launch().get()
        // Only the root activity of a task can move it back.
        shadowOf(notRoot).setIsTaskRoot(false)

        // At API 30 the root activity moves the task back and stays alive, while the non-root one
        // finishes. At API 31 even a task root finishes.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
        moved.onBackPressed()
        notRoot.onBackPressed()
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 31)
        android12.onBackPressed()

        assertTrue(shadowOf(moved).isTaskMovedToBack)
        assertFalse(moved.isFinishing)
        for (activity in listOf(notRoot, android12)) {
            assertFalse(shadowOf(activity).isTaskMovedToBack)
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun pushIntentExtrasReachNotificationManagerOnce() {
        val received = mutableListOf<Bundle>()
        val listener: (Bundle) -> Unit = { received += it }
        NotificationManager.addListener(listener)
        // Cleared after registering, so only bundles from the intents below are counted.
        received.clear()
        try {
            val controller = launch()
            val push = Intent().putExtra("google.message_id", "m1").putExtra("title", "Hi")
            controller.newIntent(push)
            // Delivering the push strips google.message_id from the intent itself, so sending the
            // same intent again no longer counts as a push.
            assertFalse(push.hasExtra("google.message_id"))
            controller.newIntent(push)
            for (key in listOf("notificationResponse", "textInputNotificationResponse")) {
                // A notification response key blocks forwarding even when a message id is present.
                controller.newIntent(Intent().putExtra("google.message_id", "m2").putExtra(key, "{}"))
            }
            // Extras without a message id, or no extras at all, are not forwarded either.
            controller.newIntent(Intent().putExtra("title", "no id"))
            controller.newIntent(Intent())

            // Of the six intents sent, only the first reaches the listener, with all its extras.
            val extras = received.single()
            assertEquals("m1", extras.getString("google.message_id"))
            assertEquals("Hi", extras.getString("title"))
        } finally {
            // The listener list is static, so the listener is taken out through reflection to keep
            // it from hearing later tests.
            ReflectionHelpers.getStaticField<MutableList<Any>>(NotificationManager::class.java, "listeners").remove(listener)
        }
    }

    @Test
    fun logBoxActionsShowHideAndDropTheSurface() {
        val module = LogBoxModule(Robolectric.buildActivity(Activity::class.java).setup().get())
        // Action 0 shows the dialog and builds the surface with module name LogBox.
        LogBoxRunnable(module, 0).run()
        val dialog = module.dialog
        val view = module.contentView
        assertTrue(dialog.isShowing)
        assertEquals("LogBox", view.moduleName)

        // Action 1 hides the dialog, drops it and detaches the view but keeps the view, so the
        // next show reuses the same content view.
        LogBoxRunnable(module, 1).run()
        assertFalse(dialog.isShowing)
        assertNull(module.dialog)
        assertNull(view.parent)
        LogBoxRunnable(module, 0).run()
        assertTrue(module.dialog.isShowing)
        assertSame(view, module.contentView)

        // Action 7 drops both the dialog and the content view, leaving the view detached.
        LogBoxRunnable(module, 7).run()
        assertNull(module.dialog)
        assertNull(module.contentView)
        assertNull(view.parent)
    }

    @Test
    fun clippingManagerMakesItsViewAndSetsItsPropsByName() {
        val manager = launch().get().reactHost.viewManagers.single() as ClippingScrollViewDecoratorViewManager
        assertEquals("ClippingScrollViewDecoratorView", manager.name)
        val context = ThemedReactContext(RuntimeEnvironment.getApplication())
        // The first argument becomes the view's id.
        val view = manager.createView(7, context)
        assertSame(context, view.context)
        assertEquals(7, view.id)
        var touches = 0
        view.addView(View(context).apply { setOnTouchListener { _, _ -> touches++; true } })
        // The view is laid out at 100 by 200 pixels so that touch positions can be set against the
        // insets.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 200)
        val density = context.resources.displayMetrics.density
        // Sends a down event at x 50 pixels and y in dp converted to pixels; the result tells
        // whether any view consumed it.
        fun touch(dp: Float) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, dp * density, 0))

        // contentInsetTop is given as an Int and contentInsetBottom as a Double, and both read
        // back as doubles; opacity sets alpha.
        manager.updateProperties(view, mapOf("applyWorkaroundForContentInsetHitTestBug" to true, "contentInsetTop" to 10, "contentInsetBottom" to 20.5, "opacity" to 0.5))
        assertTrue(view.applyWorkaroundForContentInsetHitTestBug)
        assertEquals(10.0, view.contentInsetTop, 0.0)
        assertEquals(20.5, view.contentInsetBottom, 0.0)
        assertEquals(0.5f, view.alpha, 0f)
        // Touches inside the insets don't reach the child.
        assertFalse(touch(5f))
        assertFalse(touch(200f / density - 10f))
        assertTrue(touch(50f))
        // Only the middle touch reached the child's listener.
        assertEquals(1, touches)

        // A null value sets the default; a null view is ignored.
        manager.updateProperties(view, mapOf("applyWorkaroundForContentInsetHitTestBug" to null, "contentInsetTop" to null))
        // The view is null here, so none of these values reach any view.
        manager.updateProperties(null, mapOf("applyWorkaroundForContentInsetHitTestBug" to true, "contentInsetTop" to 3, "contentInsetBottom" to 3))
        assertFalse(view.applyWorkaroundForContentInsetHitTestBug)
        assertEquals(0.0, view.contentInsetTop, 0.0)
        // contentInsetBottom is absent from the map of nulls, so it keeps 20.5. With the
        // workaround off, a touch at 5 dp reaches the child again.
        assertEquals(20.5, view.contentInsetBottom, 0.0)
        assertTrue(touch(5f))
    }
}
