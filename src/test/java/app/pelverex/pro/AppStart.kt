/*
 * Reads start-up state straight from the static singletons that MainApplication fills in, so what
 * it prints reflects the application creation that Robolectric runs before the test body. Nothing
 * is asserted, so a step that did not run shows up in the output as null, false or an empty list
 * rather than as a failure.
 */
package app.pelverex.pro

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop
import com.facebook.react.views.view.isEdgeToEdgeFeatureFlagOn
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import unnamed.DispatcherUtils
import unnamed.ReactNativeInitializer
import unnamed.ReleaseConfig
import unnamed.SplashScreenState
import unnamed.TypefaceRegistry

/**
 * The app's start on Robolectric (not a test; run with `mvn test -Dtest=AppStart`): creates
 * MainApplication, launches MainActivity to resumed, prints what start-up did and saves a screenshot
 * of the window to target/start-screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        // The application already exists when the body starts, so every line below reports the
        // effects of its onCreate.
        val app = RuntimeEnvironment.getApplication() as MainApplication
        println("application: ${app.javaClass.name} created")
        println("fonts registered: ${TypefaceRegistry.INSTANCE.fonts.keys.sorted()}")
        println("release channel: ${ReleaseConfig.channel}, feature flags: ${ReactNativeFeatureFlagsCxxInterop.provider?.javaClass?.simpleName}")
        println("React initialised: ${ReactNativeInitializer.initialized}, edge-to-edge: $isEdgeToEdgeFeatureFlagOn")
        println("lifecycle listeners told onCreate: ${DispatcherUtils.listeners?.map { it.javaClass.simpleName }}")

        // Resumed but not made visible: no JavaScript renders content here, so the splash would hold
        // back every frame; the window is measured and drawn by hand below instead.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().postCreate(null).resume().get()
        // This only names the delegate expected at this API level (31 and up takes the Android 12
        // one); it does not check which one the activity used.
        val splash = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) "Android12SplashScreenDelegate" else "SplashScreenDelegate"
        println("activity: ${activity.javaClass.simpleName} ${activity.lifecycleState()}, splash delegate: $splash (API ${Build.VERSION.SDK_INT}), splash hidden: ${SplashScreenState.splashHidden}")
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val views = (0 until content.childCount).map { content.getChildAt(it) }
        println("content view holds: ${views.map { "${it.javaClass.simpleName} with ${(it as? ViewGroup)?.childCount ?: 0} children" }}")
        // The host is compared by identity with the one held by the first content child when that
        // child is a ReactRootView. Otherwise the comparison is against null and prints false.
        println("React host: ${app.reactHost.value.javaClass.simpleName}, same as the root view's: ${app.reactHost.value === (views.firstOrNull() as? com.facebook.react.ReactRootView)?.host}")
        val proxy = activity.reactHost.nativeModules.single() as expo.modules.adapters.react.NativeModulesProxy
        println("Expo modules: ${proxy.modules.map { it.javaClass.simpleName }} on ${proxy.appContext.activity?.javaClass?.simpleName}, view managers: ${activity.reactHost.viewManagers.map { it.javaClass.simpleName }}")

        val decor = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        // The window was never made visible, so the decor view is measured and laid out by hand at
        // full display size before drawing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        // The NATIVE graphics mode set on the class makes this draw produce real pixels in the
        // ARGB_8888 bitmap.
        decor.draw(Canvas(bitmap))
        val file = File("target/start-screenshot.png")
        // The path is relative to the working directory, and mkdirs creates target when it is
        // missing.
        file.parentFile.mkdirs()
        // The quality argument has no effect on PNG, and use closes the stream even if compress
        // throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath} (${bitmap.width}x${bitmap.height})")
    }

    /**
     * Only isFinishing is checked, so any other state still prints as created and resumed.
     */
    private fun MainActivity.lifecycleState() = if (isFinishing) "finishing" else "created and resumed"
}
