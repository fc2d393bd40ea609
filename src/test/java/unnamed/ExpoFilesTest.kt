/*
 * Exercises file copy and move, handle writes and text reads, document and directory picking, and
 * downloads, against real files in a per-test temporary folder or a local HTTP server. Module code
 * is called straight through its coroutine objects. The relocate and picker helpers hand over a
 * continuation and take either the value returned at once or the later resume. The handle, read
 * and download calls are invoked with no continuation, and their return value or promise is read
 * directly. In the picker test each launched intent is answered through the Robolectric shadow of
 * MainActivity, so a request must be started before answer can deliver its result.
 */
package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.pelverex.pro.MainActivity
import expo.modules.adapters.react.NativeModulesProxy
import com.sun.net.httpserver.HttpServer
import expo.modules.filesystem.FileSystemDirectory
import expo.modules.filesystem.FileSystemFile
import expo.modules.filesystem.FileSystemFileHandle
import expo.modules.filesystem.FileSystemPath
import expo.modules.filesystem.PickFileOptions
import expo.modules.filesystem.RelocationOptions
import expo.modules.filesystem.legacy.DownloadOptionsLegacy
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.startCoroutine

@RunWith(RobolectricTestRunner::class)
class ExpoFilesTest {
    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so names such as
     * a.txt never collide between tests.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private fun path(file: File, directory: Boolean = false): FileSystemPath =
        if (directory) FileSystemDirectory(Uri.fromFile(file)) else FileSystemFile(Uri.fromFile(file))

    /**
     * runBlocking supplies the continuation: if RelocatePathContinuation finishes at once its
     * value is returned, and if it returns COROUTINE_SUSPENDED the thread blocks until it resumes.
     * In the test below, variant 0 leaves the source in place and variant 1 removes it.
     */
    private fun relocate(source: FileSystemPath, destination: FileSystemPath, overwrite: Boolean, variant: Int) =
        runBlocking {
            suspendCoroutineUninterceptedOrReturn<Any?> {
                RelocatePathContinuation(source, destination, RelocationOptions(overwrite), null, variant).invoke(null, it)
            }
        }

    /**
     * Fails unless the block throws a CodedException with code ERR_DESTINATION_EXISTS; a block
     * that throws nothing yields null, and the cast then throws instead of asserting.
     */
    private fun refused(block: () -> Unit) =
        assertEquals("ERR_DESTINATION_EXISTS", (runCatching(block).exceptionOrNull() as CodedException).code)

    @Test
    fun copyAndMoveHonourOverwriteAndDirectoryDestinations() {
        val a = tmp.newFile("a.txt").apply { writeText("A") }
        val b = tmp.newFile("b.txt").apply { writeText("B") }
        // b already exists and overwrite is false, so the copy is refused.
        refused { relocate(path(a), path(b), false, 0) }
        relocate(path(a), path(b), true, 0)
        // With overwrite, b now holds A while a still exists, which shows variant 0 copies.
        assertEquals("A" to "A", a.readText() to b.readText())
        val tree = tmp.newFolder("tree").apply { File(this, "sub").mkdir(); File(this, "sub/x.txt").writeText("X") }
        val out = tmp.newFolder("out")
        // A directory destination receives the source tree under its own name, giving
        // out/tree/sub/x.txt while tree stays intact.
        relocate(path(tree, true), path(out, true), false, 0)
        assertEquals("X", File(out, "tree/sub/x.txt").readText())
        assertEquals("X", File(tree, "sub/x.txt").readText())

        // Moving into a directory keeps the name; onto a file it needs overwrite.
        relocate(path(a), path(out, true), false, 1)
        assertEquals("A", File(out, "a.txt").readText())
        assertFalse(a.exists())
        refused { relocate(path(File(out, "a.txt")), path(b), false, 1) }
        // b still holds A from the earlier copy; resetting it to B lets the next assertion prove
        // that the overwrite replaced its content.
        b.writeText("B")
        relocate(path(File(out, "a.txt")), path(b), true, 1)
        assertEquals("A", b.readText())
        assertFalse(File(out, "a.txt").exists())
    }

    @Test
    fun writeThroughAHandleThenReadTheText() {
        val file = FileSystemFile(Uri.fromFile(tmp.newFile("t.txt")))
        // use closes the handle after both writes; the second write lands after the first, so the
        // handle keeps its position between calls.
        FileSystemFileHandle(file).use {
            // é takes two bytes in UTF-8, so the read below must decode the bytes as UTF-8 to
            // match.
            MultiTaskSuspendLambda(it, "héllo".toByteArray(), null, 4).invoke(null, null)
            MultiTaskSuspendLambda(it, " you".toByteArray(), null, 4).invoke(null, null)
        }
        // The read returns the text itself, not COROUTINE_SUSPENDED, even with a null
        // continuation.
        assertEquals("héllo you", MultiTaskSuspendLambda(file, "utf8", null, 3).invoke(null, null))
    }

    @Test
    fun pickFilesAndADirectoryFromTheMainActivityThroughTheDocumentPicker() {
        // setup() drives the activity through create, start and resume, which gives it a reactHost
        // with its native modules.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single() fails the test unless the proxy is the only native module and it holds exactly
        // one FilePickerModule.
        val module = (activity.reactHost.nativeModules.single() as NativeModulesProxy).modules.filterIsInstance<FilePickerModule>().single()
        var out: Result<Any?>? = null
        val done = Continuation<Any?>(EmptyCoroutineContext) { out = it }
        val one = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Aa.txt")
        val two = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Ab.txt")
        // Android hands the picker's result to the activity that started it.
        fun answer(action: String, resultCode: Int, data: Intent?) {
            // Takes the last intent started for a result; checking its action confirms which
            // picker was launched before the result is sent back.
            val request = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(action, request.action)
            shadowOf(activity).receiveResult(request, resultCode, data)
        }
        fun pick(options: PickFileOptions?, action: String, resultCode: Int, data: Intent?): Any? {
            // Cleared first so a result left by the previous pick cannot satisfy this one; out!!
            // then fails if the call never resumed.
            out = null
            val holder = ValueRef().apply { value = module.filePickerLauncher }
            // The launch must suspend, since the result only arrives once answer delivers it; the
            // options travel as a one-element argument array.
            assertSame(COROUTINE_SUSPENDED, PurchaseCoroutine(null, holder).invoke(null, arrayOf(options), done))
            answer(action, resultCode, data)
            return out!!.getOrThrow()
        }
        val open = Intent.ACTION_OPEN_DOCUMENT
        assertEquals(one, (pick(PickFileOptions(mimeTypes = listOf("text/plain")), open, Activity.RESULT_OK, Intent().setData(one)) as FileSystemFile).uri)
        // Several selections come as ClipData, and the result is a list in the clip's item order,
        // one then two.
        val several = Intent().apply { clipData = ClipData.newRawUri(null, one).apply { addItem(ClipData.Item(two)) } }
        assertEquals(listOf(one, two), (pick(PickFileOptions(multipleFiles = true), open, Activity.RESULT_OK, several) as List<*>).map { (it as FileSystemFile).uri })
        // A cancelled pick makes getOrThrow rethrow the PickerException that resumed the
        // continuation.
        assertEquals(3, (runCatching { pick(null, open, Activity.RESULT_CANCELED, null) }.exceptionOrNull() as PickerException).reason)

        val tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADocs")
        for ((resultCode, data) in listOf(Activity.RESULT_OK to Intent().setData(tree), Activity.RESULT_CANCELED to null)) {
            out = null
            // Started as a coroutine with done as its completion, so a cancellation arrives in out
            // as a failed Result instead of being thrown here.
            suspend { ModuleCallCoroutine(1, module).invoke(null, arrayOf(null)) }.startCoroutine(done)
            answer(Intent.ACTION_OPEN_DOCUMENT_TREE, resultCode, data)
            if (data != null) {
                assertEquals(tree, (out!!.getOrThrow() as FileSystemDirectory).uri)
            } else {
                assertEquals(3, (out!!.exceptionOrNull() as PickerCancelledException).reason)
            }
        }
    }

    @Test
    fun downloadAppendsOrReplacesAndReportsFailures() {
        // Port 0 lets the system choose a free port, which is read back through server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/f") {
            it.responseHeaders.add("X-Kind", "demo")
            it.sendResponseHeaders(200, 7)
            it.responseBody.use { body -> body.write("payload".toByteArray()) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/f"
            fun download(file: File, append: Boolean, md5: Boolean, ignoreErrors: Boolean): Any? {
                // The sentinel stays if the promise is never settled, so a missing resolve or
                // reject shows up as a mismatch rather than as null.
                var outcome: Any? = "unsettled"
                val promise = object : Promise {
                    override fun resolve(value: Any?) { outcome = value }
                    override fun reject(code: String, message: String?, cause: Throwable?) { outcome = code }
                }
                val state = FileDownloadState(DownloadOptionsLegacy(md5), HttpCall(url, ignoreErrors), file, append, promise)
                // Runs the download with no continuation; the outcome is read from the promise
                // once invoke returns.
                MultiTaskSuspendLambda(state, FetchResponseBuilder(), null, 2).invoke(null, null)
                return outcome
            }
            val file = tmp.newFile("d.bin").apply { writeText("old") }
            val replaced = download(file, false, true, false) as Bundle
            assertEquals("payload", file.readText())
            assertEquals(Uri.fromFile(file).toString(), replaced.getString("uri"))
            assertEquals(200, replaced.getInt("status"))
            // The JDK server normalises header names to an uppercase first letter and a lowercase
            // rest, so X-Kind arrives as X-kind.
            assertEquals("demo", replaced.getBundle("headers")!!.getString("X-kind"))
            assertEquals("321c3cf486ed509164edec1e1981fec8", replaced.getString("md5"))
            // With md5 false the key is left out entirely, and append true adds the payload after
            // the existing copy.
            assertFalse((download(file, true, false, false) as Bundle).containsKey("md5"))
            assertEquals("payloadpayload", file.readText())
            // Lists this process's open descriptors through Linux /proc and keeps those that link
            // to the downloaded file, so an empty list shows the download closed it; entries that
            // are not readable links are skipped.
            val openOnFile = File("/proc/self/fd").listFiles()!!.filter { runCatching { Files.readSymbolicLink(it.toPath()).toString() }.getOrNull() == file.canonicalPath }
            assertEquals(emptyList<File>(), openOnFile)

            val unwritable = File(tmp.root, "missing/d.bin")
            // The missing parent directory makes the file unwritable: with the HttpCall flag true
            // the promise resolves null, with it false it is rejected with
            // LegacyFileSystemConstants.TAG as the code.
            assertNull(download(unwritable, false, false, true))
            assertEquals(LegacyFileSystemConstants.TAG, download(unwritable, false, false, false))
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0)
        }
    }
}
