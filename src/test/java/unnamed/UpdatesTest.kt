/*
 * Tests update handling under Robolectric: the extra-params task and log cleaning, manifest
 * download into the updates database, remote-load state reporting, and embedded-version checks. It
 * also covers fatal error logging and restarting the React host with and without a reload screen.
 * A local HttpServer serves fixed bodies for the network paths and records each request's
 * Expo-Channel-Name header. Each test begins with a new global loader state and no updates log
 * file. Most suspending pieces are state-machine lambdas started through start, which blocks until
 * they finish.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import app.pelverex.pro.MainActivity
import app.pelverex.pro.MainApplication
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import com.facebook.react.common.LifecycleState
import com.facebook.react.runtime.ReactHostImpl
import com.sun.net.httpserver.HttpServer
import expo.modules.kotlin.exception.CodedException
import expo.modules.updates.UpdatesModule
import expo.modules.updates.db.UpdatesDatabase
import expo.modules.updates.reloadscreen.ImageResizeMode
import expo.modules.updates.reloadscreen.ReloadScreenImageSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdatesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val log = File(context.filesDir, "dev.expo.updates.log")
    /**
     * Filled by the server's handler; read only after the request that filled it has completed.
     */
    private val channelHeaders = mutableListOf<String?>()
    private var server: HttpServer? = null

    @Before
    fun freshUpdatesState() {
        // UpdatesCoroutines.loaderState is global, so it gets a new UpdatesDatabase before every
        // test.
        UpdatesCoroutines.loaderState = UpdateLoaderState(UpdatesDatabase(context), context.packageName)
        log.delete()
    }

    @After
    fun stopServer() {
        server?.stop(0)
    }

    /** Serves each path's status and body on 127.0.0.1 (404 for others); gives the base URL. */
    private fun serve(vararg routes: Pair<String, ByteArray>): String {
        // Port 0 lets the system pick a free port, which is read back from the address for the
        // URL.
        val started = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        started.createContext("/") { exchange ->
            channelHeaders += exchange.requestHeaders.getFirst("Expo-Channel-Name")
            val body = mapOf(*routes)[exchange.requestURI.path]
            // A length of -1 tells HttpServer that no body follows, which is what a 404 sends.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { it.write(body ?: ByteArray(0)) }
        }
        started.start()
        server = started
        return "http://127.0.0.1:${started.address.port}"
    }

    /**
     * Starts a state-machine lambda on the given receiver and blocks until it returns or resumes.
     */
    private fun start(lambda: Function2<Any?, Any?, Any?>, receiver: Any?) =
        runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { lambda.invoke(receiver, StateMachineContinuation.of(it)) } }

    @Test
    fun extraParamsAreLoggedAndGivenAsHeadersAndCleaningEmptiesTheUpdatesLog() = runBlocking {
        val module = UpdatesModule(context)
        val store = { value: String ->
            UpdatesCoroutines.loaderState.database.writableDatabase.execSQL(
                "INSERT INTO json_data (key, value, last_updated, scope_key) VALUES ('extraParams', ?, 0, ?)", arrayOf(value, context.packageName))
        }
        // With no stored row the task gives an empty Bundle. For {"channel":"beta"} it carries
        // channel over, but {"retries":2} yields an empty Bundle, and text that is not JSON throws
        // CodedException.
        assertTrue((ExtraParamsTask(1, module).run() as Bundle).isEmpty)
        store("{\"channel\":\"beta\"}")
        assertEquals("beta", (ExtraParamsTask(1, module).run() as Bundle).getString("channel"))
        store("{\"retries\":2}")
        assertTrue((ExtraParamsTask(1, module).run() as Bundle).isEmpty)
        store("not json")
        assertThrows(CodedException::class.java) { runBlocking { ExtraParamsTask(1, module).run() } }
        // Each of the four calls, including the one that threw, logged one entry with this
        // message.
        assertEquals(4, log.readLines().count { JSONObject(it).getString("message") == "Called getExtraParamsAsync" })
        // Cleaning drops the entries logged before now.
        Thread.sleep(2)
        // Built with 0, the task cleans the log. The file is left empty, not deleted, since
        // readText succeeds.
        ExtraParamsTask(0, module).run()
        assertEquals("", log.readText())
    }

    @Test
    fun processResumesWhenTheManifestArrivesAndRecordsTheUpdate() {
        val url = serve("/manifest" to "{\"id\":\"u1\"}".toByteArray())
        val database = UpdatesDatabase(context)
        val headers = Bundle().apply { putString("Expo-Channel-Name", "beta") }
        val process = { path: String ->
            runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { UpdateProcessor().process(UpdateLoader("scope"), database, url + path, headers, StateMachineContinuation.of(it)) } }
        }
        assertEquals("u1", process("/manifest"))
        assertEquals(listOf("beta"), channelHeaders)
        // The Bundle's channel header was sent with the request. The stored row joins the scope
        // key given to UpdateLoader with the manifest body.
        assertEquals("scope {\"id\":\"u1\"}", android.database.DatabaseUtils.stringForQuery(database.readableDatabase, "SELECT scope_key || ' ' || manifest FROM updates WHERE id = 'u1'", null))
        // A 404 makes the process fail with IOException.
        assertThrows(IOException::class.java) { process("/gone") }
    }

    @Test
    fun remoteLoadSetsAndReportsTheUpdateState() {
        // Stands for the id of the running update. /same serves this id, so fetching it loads
        // nothing new.
        val launched = UUID.randomUUID()
        val url = serve(
            "/new" to "{\"id\":\"${UUID.randomUUID()}\"}".toByteArray(),
            "/same" to "{\"id\":\"$launched\"}".toByteArray(),
            "/rollback" to "{\"directive\":{\"type\":\"rollBackToEmbedded\"}}".toByteArray(),
        )
        val told = mutableListOf<RemoteLoadState>()
        val controller = UpdatesController({ told += it }, Logger(listOf(LogTarget(context.filesDir))), LoadedUpdate(launched, JSONObject()))
        // A new id and a rollBackToEmbedded directive both end as NEW_UPDATE_LOADED. The running
        // update's own id and a failed fetch both end as IDLE.
        val expected = listOf("/new" to RemoteLoadState.NEW_UPDATE_LOADED, "/same" to RemoteLoadState.IDLE, "/rollback" to RemoteLoadState.NEW_UPDATE_LOADED, "/gone" to RemoteLoadState.IDLE)
        for ((path, state) in expected) {
            start(CoroutineTask2(RemoteLoader(url + path, "scope"), controller, null, 24), null)
            assertEquals(state, controller.state)
        }
        // The callback got each state once per load, in load order.
        assertEquals(expected.map { it.second }, told)
        // Only the failed load wrote to the log. Its entry carries code UpdateFailedToLoad and the
        // running update's id.
        val entry = JSONObject(log.readLines().single())
        assertEquals(listOf("UpdatesController loadRemoteUpdate onFailure", "UpdateFailedToLoad", "$launched"), listOf(entry["message"], entry["code"], entry["updateId"]))
    }

    @Test
    fun onlyAnEmbeddedVersionOfNoHigherPriorityPasses() {
        val check = MultiTaskSuspendLambda(0, null, UpdateVersion(5))
        val versions = listOf(EmbeddedUpdateVersion(3), EmbeddedUpdateVersion(5), EmbeddedUpdateVersion(6), UpdateVersion(3))
        // The check is built around version 5 and run with each candidate as receiver. Embedded 3
        // and 5 pass and embedded 6 fails, while a plain UpdateVersion(3) fails although it is
        // lower.
        assertEquals(listOf(true, true, false, false), versions.map { start(check, it) })
    }

    @Test
    fun fatalErrorIsWrittenToExpoErrorLogAndAFailedWriteLogged() {
        val errorLog = File(context.filesDir, "expo-error.log")
        val errorLogger = FatalErrorLogger(context, Logger(listOf(LogTarget(context.filesDir))))
        start(MultiTaskSuspendLambda(errorLogger, IllegalStateException("boom"), null, 8), null)
        // The whole file holds the exception's toString.
        assertEquals("java.lang.IllegalStateException: boom", errorLog.readText())
        errorLog.delete()
        // A directory in place of the file makes the next write fail. The failure is logged and
        // does not escape the call.
        errorLog.mkdir()
        start(MultiTaskSuspendLambda(errorLogger, IllegalStateException("boom"), null, 8), null)
        assertEquals("Failed to write fatal error to log", JSONObject(log.readLines().single()).getString("message"))
    }

    private fun mainActivityAndPausedHost(): Pair<MainActivity, ReactHostImpl> {
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = (activity.application as MainApplication).reactHost.value as ReactHostImpl
        // Set here so the tests can see it reach RESUMED after the host restarts.
        host.o.m = LifecycleState.BEFORE_RESUME
        return activity to host
    }

    /** Waits for the host's executor to run what was handed to it before; gives the new context. */
    private fun restartedContext(host: ReactHostImpl) = BackgroundTask.call(Callable { host.reactContext }, host.d).get(5, TimeUnit.SECONDS)

    @Test
    fun relaunchShowsTheReloadScreenOverTheContentAndRestartsTheHost() {
        // A 4 by 4 PNG is served as the reload screen's image.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val url = serve("/splash.png" to png.toByteArray())
        val (activity, host) = mainActivityAndPausedHost()
        val before = host.reactContext
        // Width 100 and height 50 at scale 2.0 give the 200 by 100 dp image view asserted below.
        val image = ReloadScreenImageSource(Uri.parse("$url/splash.png"), 100.0, 50.0, 2.0)
        // COVER shows as CENTER_CROP, and the large red indicator as a ProgressBar 48 dp wide.
        val settings = ReloadScreenSettings(Color.BLACK, image, ImageResizeMode.COVER, false, ProgressIndicatorConfig(true, IndicatorSize.LARGE, Color.RED))
        val holder = ReloadScreenHolder(settings)
        start(MultiTaskSuspendLambda(ReloadScreenController(activity, holder), host, null, 11), null)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The reload screen is the last child of the content view, so it lies over the activity's
        // own views.
        val screen = content.getChildAt(content.childCount - 1) as ReloadScreenView
        val imageView = screen.getChildAt(0) as ImageView
        assertEquals(Color.BLACK, (screen.background as ColorDrawable).color)
        assertEquals(ImageView.ScaleType.CENTER_CROP, imageView.scaleType)
        assertEquals(listOf(screen.dpToPx(200f), screen.dpToPx(100f)), listOf(imageView.layoutParams.width, imageView.layoutParams.height))
        assertEquals(screen.dpToPx(48f), (screen.getChildAt(1) as ProgressBar).layoutParams.width)
        // The image loads asynchronously. Each pass runs queued main-thread work, and up to 500
        // passes of 10 ms wait about 5 seconds for the drawable.
        for (attempt in 1..500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (imageView.drawable != null) break
            Thread.sleep(10)
        }
        assertNotNull(imageView.drawable)
        // The context is read on the host's executor after the work queued before it, so it is the
        // one made by the restart.
        assertNotSame(before, restartedContext(host))
        assertNotNull(host.reactContext)
        assertEquals(LifecycleState.RESUMED, host.o.m)
        // React's content appearing takes the screen away.
        ReactMarker.logMarker(ReactMarkerConstants.CONTENT_APPEARED, null, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // The screen has been detached from the view tree.
        assertNull(screen.parent)
    }

    @Test
    fun recreateRestartsTheHostWithoutAScreen() {
        val (activity, host) = mainActivityAndPausedHost()
        val before = host.reactContext
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val children = content.childCount
        // Built with 10, the lambda restarts the host for the held activity without adding any
        // view to the content.
        start(MultiTaskSuspendLambda(host, ActivityHolder(activity), null, 10), null)
        assertNotSame(before, restartedContext(host))
        assertNotNull(host.reactContext)
        assertSame(activity, host.currentActivity)
        assertEquals(LifecycleState.RESUMED, host.o.m)
        assertEquals(children, content.childCount)
    }
}
