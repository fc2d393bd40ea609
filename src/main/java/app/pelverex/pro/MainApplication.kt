/*
 * Sets up the app process by registering three bundled fonts, choosing a release channel, loading
 * native libraries, applying the matching React Native feature flags and then notifying lifecycle
 * listeners gathered from every Expo module package. onCreate and onConfigurationChanged share one
 * listener list cached in DispatcherUtils, and whichever runs first builds it. If native library
 * loading fails or the channel is unknown, onCreate ends early and no listener receives onCreate.
 */
package app.pelverex.pro

import android.app.Application
import android.content.res.Configuration
import android.util.TypedValue
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.react.views.view.setEdgeToEdgeFeatureFlagOn
import com.facebook.soloader.SoLoader
import java.io.IOException
import java.util.Locale
import unnamed.ApplicationLifecycleListener
import unnamed.CollectionUtils
import unnamed.DispatcherUtils
import unnamed.ExperimentalFeatureFlags
import unnamed.FontResolver
import unnamed.LazyValue
import unnamed.ModulePackages
import unnamed.PrefsLog
import unnamed.ReactHostFactory
import unnamed.ReactNativeInitializer
import unnamed.ReleaseChannel
import unnamed.ReleaseConfig
import unnamed.ReloadScreenErrorHandler
import unnamed.StableFeatureFlags
import unnamed.TypefaceRegistry

class MainApplication : Application() {

    @JvmField
    val reactHost = LazyValue(ReactHostFactory(26, this))

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Collect lifecycle listeners from all packages once and cache them
        var listeners = DispatcherUtils.listeners
        // A null value means no list is cached yet, so this call builds the list from all packages
        // and stores it, and later calls reuse the stored list instead of creating new listeners.
        if (listeners == null) {
            val list = ArrayList<ApplicationLifecycleListener>()
            for (expoPackage in ModulePackages.getAll()) {
                val packageListeners = expoPackage.createApplicationLifecycleListeners(this)
                CollectionUtils.addAll(list, packageListeners)
            }
            DispatcherUtils.listeners = list
            listeners = list
        }
        for (listener in listeners) {
            listener.onConfigurationChanged()
        }
    }

    override fun onCreate() {
        super.onCreate();
        val manager = TypefaceRegistry.INSTANCE.fonts
        // In a restricted context no font is loaded, and a null result leaves that family
        // unregistered rather than storing null.
        val loadFont = if (isRestricted) null else FontResolver.loadFont(this@MainApplication, R.font.xml_oswald, TypedValue(), 0, null, false, false)
        loadFont?.let { manager["Oswald"] = it }
        val loadFont2 = if (isRestricted) null else FontResolver.loadFont(this@MainApplication, R.font.xml_ibm_plex_sans, TypedValue(), 0, null, false, false)
        loadFont2?.let { manager["IBM Plex Sans"] = it }
        val loadFont3 = if (isRestricted) null else FontResolver.loadFont(this@MainApplication, R.font.xml_jet_brains_mono, TypedValue(), 0, null, false, false)
        loadFont3?.let { manager["JetBrains Mono"] = it }
        // The channel name is fixed and upper-cased before valueOf, and any name that matches no
        // constant falls back to STABLE.
        val channel = try {
            val channelName = "stable".uppercase(Locale.ROOT)
            ReleaseChannel.valueOf(channelName)
        } catch (e: IllegalArgumentException) {
            ReleaseChannel.STABLE
        }
        ReleaseConfig.channel = channel
        // If the native libraries cannot be loaded, the error is logged and startup stops here,
        // before feature flags, React Native or any listener is set up.
        try {
            SoLoader.init(this, OpenSourceMergedSoMapping)
        } catch (e: IOException) {
            PrefsLog.logError(e)
            return
        }
        // The channel's ordinal selects the flag set: 0 uses the stable flags, while 1 and 2 use
        // the experimental flags with argument 0 or 1. Any other ordinal reports an unknown
        // channel and stops startup.
        when (ReleaseConfig.channel.ordinal) {
            0 -> ReactNativeFeatureFlagsCxxInterop.override(StableFeatureFlags(0))
            1 -> ReactNativeFeatureFlagsCxxInterop.override(ExperimentalFeatureFlags(0))
            2 -> ReactNativeFeatureFlagsCxxInterop.override(ExperimentalFeatureFlags(1))
            else -> {
                ReloadScreenErrorHandler.reportUnknownChannel()
                return
            }
        }
        ReactNativeInitializer.initialize()
        setEdgeToEdgeFeatureFlagOn()
        var listeners = DispatcherUtils.listeners
        if (listeners == null) {
            val list = ArrayList<ApplicationLifecycleListener>()
            for (expoPackage in ModulePackages.getAll()) {
                val packageListeners = expoPackage.createApplicationLifecycleListeners(this)
                CollectionUtils.addAll(list, packageListeners)
            }
            DispatcherUtils.listeners = list
            listeners = list
        }
        for (listener in listeners) {
            listener.onCreate(this)
        }
    }
}
