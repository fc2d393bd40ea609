/*
 * Checks, under Robolectric with GeneratedPackageList shadowed, how the app turns the generated
 * package and module lists into lifecycle listeners, package lists sorted by class name, module
 * classes and view manager specs. The shadow's failing flag makes both the constructor and
 * getPackageList throw, so one test can check the logged fallbacks, and succeed clears the flag
 * after every test. RecordingPackage is a single shared object, so a test that reads its events or
 * queries clears them first.
 */
package app.pelverex.pro

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import com.facebook.react.bridge.ModuleSpec
import com.facebook.react.uimanager.ViewManager
import expo.modules.adapters.react.ReactAdapterPackage
import expo.modules.core.interfaces.Package
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import unnamed.ApplicationLifecycleListener
import unnamed.AssetResolverModule
import unnamed.DispatcherUtils
import unnamed.EasClientModule
import unnamed.FilePickerModule
import unnamed.GeneratedPackageList
import unnamed.ModuleInitializer
import unnamed.ModuleListProvider
import unnamed.ModulePackages
import unnamed.SignInModule
import unnamed.SwitchedFactory

/** The generated lists hold a recording package besides the adapter package, or fail when told. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppPackagesTest.ShadowGeneratedPackageList::class])
class AppPackagesTest {
    @Implements(GeneratedPackageList::class)
    class ShadowGeneratedPackageList {
        @Implementation
        fun __constructor__() {
            // With failing set, construction throws; the module-list path (kind 10) must log this
            // and give null.
            if (failing) throw IllegalStateException("no module list")
        }

        companion object {
            var failing = false

            // Listed against class-name order, so that the package list has to sort it.
            @JvmStatic
            @Implementation
            fun getPackageList(): List<Any> =
                if (failing) throw IllegalStateException("no package list") else listOf(ReactAdapterPackage(), RecordingPackage)
        }
    }

    /**
     * Each call to createApplicationLifecycleListeners counts one query and makes two listeners,
     * numbered 0 and 1, that append their calls to events in order.
     */
    object RecordingPackage : Package {
        val events = mutableListOf<String>()
        var queries = 0

        override fun createApplicationLifecycleListeners(context: Context): List<ApplicationLifecycleListener> {
            queries++
            return (0..1).map { n ->
                object : ApplicationLifecycleListener {
                    override fun onCreate(application: android.app.Application) { events += "create $n" }
                    override fun onConfigurationChanged() { events += "config $n" }
                }
            }
        }

        override fun createViewManagers(context: Context) = emptyList<Any>()
    }

    @After
    fun succeed() {
        // failing lives in the shadow's companion object, so without this reset it would carry
        // over into later tests.
        ShadowGeneratedPackageList.failing = false
    }

    @Test
    fun configurationChangeBuildsTheListenersOnceAndTellsEach() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // The listener cache and the recorder are cleared so the counts below don't depend on the
        // application's own start or on earlier tests.
        DispatcherUtils.listeners = null
        RecordingPackage.events.clear()
        RecordingPackage.queries = 0

        // This first configuration change has to build the cache: two listeners, both from
        // RecordingPackage, since the adapter package adds none here.
        app.onConfigurationChanged(Configuration(app.resources.configuration))
        val listeners = DispatcherUtils.listeners
        assertEquals(2, listeners!!.size)
        // onCreate and later changes reuse the cached listeners.
        app.onCreate()
        app.onConfigurationChanged(Configuration(app.resources.configuration))

        assertSame(listeners, DispatcherUtils.listeners)
        // A single query for three dispatches: the events show config, then create, then config
        // again, each time reaching listener 0 before listener 1.
        assertEquals(1, RecordingPackage.queries)
        assertEquals(listOf("config 0", "config 1", "create 0", "create 1", "config 0", "config 1"), RecordingPackage.events)
    }

    @Test
    fun generatedListsGivePackagesByClassNameAndTheModuleClasses() {
        val classes = listOf(RecordingPackage::class.java, ReactAdapterPackage::class.java)
        // Kind 11 and ModulePackages.getAll both sort by full class name, so RecordingPackage, in
        // the test's own package, comes before the adapter package even though the shadow lists it
        // second.
        assertEquals(classes, (SwitchedFactory(11).invoke() as List<*>).map { it!!.javaClass })
        assertEquals(classes, ModulePackages.getAll().map { it.javaClass })
        // Kind 10 gives a provider whose modulesList is this fixed list of module classes, in this
        // order.
        assertEquals(listOf(EasClientModule::class.java, AssetResolverModule::class.java, FilePickerModule::class.java, SignInModule::class.java),
            (SwitchedFactory(10).invoke() as ModuleListProvider).modulesList)
    }

    @Test
    fun failingGeneratedListsAreLoggedAndGiveNothing() {
        ShadowGeneratedPackageList.failing = true

        // After a failure the module list comes back null, while the package list falls back to an
        // empty list.
        assertNull(SwitchedFactory(10).invoke())
        assertEquals(emptyList<Any>(), SwitchedFactory(11).invoke())

        // Each path logs exactly one error under its own tag, with the thrown exception attached.
        for ((tag, message) in listOf("ExpoModulesHelper" to "Couldn't get expo modules list.", "ExpoModulesPackage" to "Couldn't get expo package list.")) {
            val log = ShadowLog.getLogsForTag(tag).single()
            assertEquals(Log.ERROR, log.type)
            assertEquals(message, log.msg)
            assertNotNull(log.throwable)
        }
    }

    @Test
    fun viewManagerSpecsMakeTheManagersTheyAreNamedFor() {
        // Both maps are keyed by view manager name, and the plus keeps insertion order. The
        // four-key list therefore checks both their order and that the two maps share no key.
        @Suppress("UNCHECKED_CAST")
        val specs = (ModuleInitializer(2).invoke() as Map<String, ModuleSpec>) + (SwitchedFactory(8).invoke() as Map<String, ModuleSpec>)
        assertEquals(listOf("RNGestureHandlerRootView", "RNGestureHandlerButton", "RNGestureHandlerDetector", "DebuggingOverlay"), specs.keys.toList())
        for ((name, spec) in specs) {
            // Each spec's provider must build a manager whose name is the key it is stored under.
            assertEquals(name, (spec.provider() as ViewManager<*>).name)
        }
    }
}
