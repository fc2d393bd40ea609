/*
 * Checks the static state that MainApplication's onCreate leaves behind: three font families, the
 * stable release channel, the stable feature flags, React initialized, edge-to-edge on and the
 * lifecycle listener cache built. It also checks that a SoLoader failure stops start-up after the
 * fonts and channel.
 */
package app.pelverex.pro

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop
import com.facebook.react.views.view.isEdgeToEdgeFeatureFlagOn
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.DispatcherUtils
import unnamed.ReactNativeInitializer
import unnamed.ReleaseChannel
import unnamed.ReleaseConfig
import unnamed.StableFeatureFlags
import unnamed.TypefaceRegistry

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @Test
    fun startUpRegistersFontsChannelFlagsReactAndListeners() {
        assertEquals(setOf("Oswald", "IBM Plex Sans", "JetBrains Mono"), TypefaceRegistry.INSTANCE.fonts.keys)
        assertEquals(ReleaseChannel.STABLE, ReleaseConfig.channel)
        assertTrue(ReactNativeFeatureFlagsCxxInterop.provider is StableFeatureFlags)
        assertTrue(ReactNativeInitializer.initialized)
        assertTrue(isEdgeToEdgeFeatureFlagOn)
        assertNotNull(DispatcherUtils.listeners)
    }

    @Test
    fun failingSoLoaderStopsStartUpAfterFontsAndChannel() {
        // Everything set by the later steps is cleared, so its absence afterwards shows those
        // steps did not run. Fonts are cleared too, so seeing three again shows they were
        // registered anew.
        TypefaceRegistry.INSTANCE.fonts.clear()
        ReactNativeFeatureFlagsCxxInterop.provider = null
        ReactNativeInitializer.initialized = false
        DispatcherUtils.listeners = null
        // SoLoader can't read its library directory when a file stands in its place.
        val libDir = File(app.applicationInfo.dataDir, "lib-main")
        // Deleting first lets the plain file take the directory's place even when a directory
        // already exists there.
        libDir.deleteRecursively()
        libDir.writeText("not a directory")

        // onCreate runs a second time on the same application and returns normally even though
        // SoLoader fails.
        app.onCreate()

        assertEquals(3, TypefaceRegistry.INSTANCE.fonts.size)
        assertEquals(ReleaseChannel.STABLE, ReleaseConfig.channel)
        // The feature flags, React initialization and listeners all come after SoLoader, so each
        // stays as cleared above.
        assertNull(ReactNativeFeatureFlagsCxxInterop.provider)
        assertFalse(ReactNativeInitializer.initialized)
        assertNull(DispatcherUtils.listeners)
    }
}
