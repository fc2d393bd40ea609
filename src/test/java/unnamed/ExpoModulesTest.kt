/*
 * Checks four Expo modules on a Robolectric application: asset resolution with its cache file,
 * text digests, the EAS client id and value, and Google sign-in from MainActivity. The asset test
 * counts requests to a local HTTP server to tell cache hits from downloads. The sign-in test
 * scripts each outcome through the static CredentialRequests queue, which the @Before step empties
 * so that no account carries over between tests.
 */
package unnamed

import android.net.Uri
import app.pelverex.pro.MainActivity
import android.os.Bundle
import com.sun.net.httpserver.HttpServer
import expo.modules.adapters.react.NativeModulesProxy
import expo.modules.crypto.CryptoModule
import expo.modules.crypto.a
import expo.modules.kotlin.AppContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class ExpoModulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun noAccounts() {
        CredentialRequests.reset()
    }

    @Test
    fun assetsAreTakenAsTheyAreFromTheCacheOrFromTheirUrl() {
        // Counts server requests, which is how each round tells a cache hit from a download.
        val hits = AtomicInteger()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/a.png") {
            hits.incrementAndGet()
            it.sendResponseHeaders(200, 11)
            it.responseBody.use { body -> body.write("asset-bytes".toByteArray()) }
        }
        server.start()
        try {
            val module = AssetResolverModule().apply { appContext = AppContext(app) }
            val resolve = { uri: URI, hash: String? -> runBlocking { ModuleCallCoroutine(0, module).invoke(null, arrayOf(uri, hash, "png")) } }
            val local = URI("file:///data/local/a.png")
            // A file URI comes back as the very same object, with no copy or download.
            assertSame(local, resolve(local, null))

            val url = URI("http://127.0.0.1:${server.address.port}/a.png")
            val hash = "5e942eb056333922621aa777acfb2c43"
            val cached = File(app.cacheDir, "ExponentAsset-$hash.png")
            // Removed first so that the first round starts with no cached copy.
            cached.delete()
            // Rounds: no cache downloads (1 hit); a cached copy holding the served bytes is kept
            // (still 1); a cached copy with other content is fetched again and overwritten (2).
            for ((before, expectedHits) in listOf(null to 1, "asset-bytes" to 1, "stale" to 2)) {
                before?.let { cached.writeText(it) }
                assertEquals(Uri.fromFile(cached), resolve(url, hash))
                assertEquals("asset-bytes" to expectedHits, cached.readText() to hits.get())
            }
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun digestOfTextInTheAlgorithmAndEncodingAsked() {
        fun digest(algorithm: DigestAlgorithm, text: String, encoding: a.Encoding) =
            runBlocking {
                // Each argument is wrapped in its own ObjectRef, in algorithm, text, encoding
                // order, as TaskSuspendLambda takes them.
                val refs = listOf(algorithm, text, a(encoding)).map { ObjectRef().apply { element = it } }
                TaskSuspendLambda(CryptoModule(), refs[0], refs[1], refs[2]).invoke()
            }
        // The expected values are fixed: lowercase hex for SHA-256 and padded base64 for MD5 of
        // the same text.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", digest(DigestAlgorithm.SHA256, "abc", a.Encoding.HEX))
        assertEquals("kAFQmDzST7DWlj99KOF/cg==", digest(DigestAlgorithm.MD5, "abc", a.Encoding.BASE64))
    }

    @Test
    fun easClientIdIsStableForTheInstallAndGivesAUniformValue() {
        fun read(): Pair<String, Double> {
            // A new module per read, so equal values across reads must come from storage that
            // outlives the instance.
            val definition = EasClientModule().apply { appContext = AppContext(app) }.definition()
            assertEquals("EASClient", definition.name)
            val properties = definition.properties
            return properties["clientID"]!!.getter!!() as String to properties["deterministicUniformValue"]!!.getter!!() as Double
        }
        val (id, value) = read()
        // Throws if the id is not a UUID string.
        UUID.fromString(id)
        assertTrue(value >= 0.0 && value < 1.0)
        assertEquals(id to value, read())
        // Clearing this preferences file removes what keeps the pair stable, so the next read
        // yields a new id and a new value.
        app.getSharedPreferences("dev.expo.EASSharedPreferences", 0).edit().clear().commit()
        val (otherId, otherValue) = read()
        assertNotEquals(id, otherId)
        // The delta 0.0 makes this an exact inequality check on the doubles.
        assertNotEquals(value, otherValue, 0.0)
    }

    @Test
    fun googleSignInFromTheMainActivityAnswersEachOutcomeWithItsMap() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val module = (controller.get().reactHost.nativeModules.single() as NativeModulesProxy).modules.filterIsInstance<SignInModule>().single()
        // Confirms the module sees this activity as current before any sign-in runs.
        assertSame(controller.get(), module.getAppContext().currentActivity())
        fun signIn() = runBlocking { ModuleCallCoroutine(2, module).invoke(null, arrayOf("client-1", "n0nce")) }

        assertEquals(mapOf("type" to "no_account"), signIn())
        CredentialRequests.failNext(SignInCancelledException("closed"))
        assertEquals(mapOf("type" to "cancelled"), signIn())
        CredentialRequests.failNext(CredentialRequestException("TYPE_INTERRUPTED", "busy"))
        // Errors carry the type and the message joined by a colon and a space.
        assertEquals(mapOf("type" to "error", "message" to "TYPE_INTERRUPTED: busy"), signIn())
        CredentialRequests.addAccount("ann@example.com")
        val success = signIn() as Map<*, *>
        assertEquals("success" to "ann@example.com", success["type"] to success["email"])

        // The reset drops the account so that only the custom credential is offered; its type is
        // not one the module accepts.
        CredentialRequests.reset()
        CredentialRequests.addCredential(CustomCredentialEntry("com.example.PASSKEY", Bundle()))
        assertEquals(mapOf("type" to "error", "message" to "unexpected_credential"), signIn())
        CredentialRequests.reset()
        // Ends the activity's lifecycle so the module has no current activity left.
        controller.pause().stop().destroy()
        assertEquals(mapOf("type" to "error", "message" to "no_activity"), signIn())
    }
}
