/*
 * Checks MainActivity's splash handling under Robolectric. The content root is a ReactRootView on
 * the application's shared host, a pre-draw listener holds back drawing until that root gains a
 * child, and below API 31 the splash overlay leaves the decor view. SplashScreenState.splashHidden
 * is static, so it is reset before each test, and SDK_INT is restored after.
 */
package app.pelverex.pro

import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.facebook.react.ReactRootView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import unnamed.SplashScreenState

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val sdk = Build.VERSION.SDK_INT

    @Before
    fun showSplash() {
        SplashScreenState.splashHidden = false
    }

    @After
    fun restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
    }

    @Test
    fun mainScreenShowsTheHostsRootViewAndHidesTheSplashWhenContentAppears() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val root = content.getChildAt(0) as ReactRootView
        assertSame((activity.application as MainApplication).reactHost.value, root.host)
        // Drawing is held back while the splash shows.
        assertTrue(content.viewTreeObserver.dispatchOnPreDraw())
        // Adding a child to the root counts as content appearing. It sets splashHidden, and
        // dispatchOnPreDraw then returns false, meaning the draw goes ahead.
        root.addView(View(activity))
        assertTrue(SplashScreenState.splashHidden)
        assertFalse(content.viewTreeObserver.dispatchOnPreDraw())
    }

    @Test
    fun beforeAndroid12TheSplashOverlayLeavesTheWindowOnceContentAppears() {
        // At API 30 the pre-Android 12 splash path runs, which adds an overlay child to the decor
        // view.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val decor = activity.window.decorView as ViewGroup
        val withSplash = decor.childCount
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ReactRootView
        root.addView(View(activity))
        activity.findViewById<View>(android.R.id.content).viewTreeObserver.dispatchOnPreDraw()
        // One pre-draw pass after content appears removes exactly that one overlay child.
        assertEquals(withSplash - 1, decor.childCount)
    }
}
