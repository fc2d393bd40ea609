/*
 * Exercises several helpers under Robolectric: JSON adapters and adapter factories, a map-entry
 * encoder, a trust-root index, a TLS adapter driven through a real loopback handshake, a
 * frame-screenshot encoding coroutine, and factories chosen by an integer argument. The nested
 * Text adapter, Factory and annotated marker classes feed the json test. Sockets shadows
 * SSLSockets so that a socket counts as the platform's only while it is in the shared platform
 * set. The companion collections outlive a single test, so json clears asked before counting. Each
 * test writes Build.VERSION.SDK_INT back afterwards because tls overwrites it.
 */
package unnamed

import android.graphics.Bitmap
import android.net.ssl.SSLSockets
import android.os.Build
import android.view.KeyEvent.*
import com.facebook.react.devsupport.inspector.FrameTimingsObserver
import com.google.gson.stream.*
import java.io.*
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.security.*
import java.security.cert.*
import java.text.DateFormat
import java.util.AbstractMap.SimpleEntry
import java.util.Date
import java.util.regex.Pattern
import javax.net.ssl.*
import kotlin.concurrent.thread
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // Robolectric's Conscrypt breaks SunJSSE
class MiscJobsTest {
    /**
     * Writes any value as the JSON string of its toString() and reads back a raw string, so a
     * round trip keeps the text but not the original type.
     */
    class Text : Adapter<Any?>() {
        override fun write(out: JsonWriter, value: Any?) { out.value(value.toString()) }
        override fun read(reader: JsonReader): Any? = reader.nextString()
    }
    class Factory : AdapterFactory {
        /**
         * Inside also the adapter is bound to it, so this is the factory itself: each call appends
         * the factory, not the new Text, to asked, which lets the json test count how often a
         * cached factory is consulted.
         */
        override fun create(gson: JsonMapper, typeToken: ParameterizedTypeToken<*>) = Text().also { asked += this }
    }
    /**
     * Uses the default null handling, so the json test expects null to be written as JSON null;
     * bare Text would write "\"null\"" because null.toString() is "null".
     */
    @JsonAdapterAnnotation(Text::class) class Safe
    /**
     * With nullSafe = false the test expects create to hand back the Text instance unwrapped.
     */
    @JsonAdapterAnnotation(Text::class, nullSafe = false) class Raw
    @JsonAdapterAnnotation(Factory::class) class Made
    /**
     * StringBuilder is neither an adapter nor a factory, so the test expects create to return null
     * and log a Gson error.
     */
    @JsonAdapterAnnotation(StringBuilder::class) class Bad

    // Android's SSLSockets, where the sockets in platform stand for Conscrypt's
    @Implements(SSLSockets::class)
    class Sockets {
        companion object {
            /**
             * Returns true only for sockets the test has added to platform.
             */
            @JvmStatic @Implementation fun isSupportedSocket(s: SSLSocket) = s in platform
            /**
             * require throws IllegalArgumentException for any socket outside platform; the tls
             * test expects that exception as the cause of configureTls's IOException.
             */
            @JvmStatic @Implementation fun setUseSessionTickets(s: SSLSocket, on: Boolean) = require(s in platform)
        }
    }

    /**
     * Accepts a server chain only when its first certificate verifies against root's public key;
     * client chains are accepted unchecked.
     */
    class Trust(val root: X509Certificate) : X509TrustManager {
        /**
         * Returns an anchor on success; on a mismatch verify throws instead of returning null, and
         * the tls test expects CustomTrustRootIndex to turn that into a null result.
         */
        fun findByIssuerAndSignature(cert: X509Certificate): TrustAnchor { cert.verify(root.publicKey); return TrustAnchor(root, null) }
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) { findByIssuerAndSignature(chain[0]) }
        override fun getAcceptedIssuers() = arrayOf(root)
    }

    companion object {
        val asked = mutableListOf<Any>()
        val platform = mutableSetOf<SSLSocket>()
    }

    /**
     * Captured when the test instance is built, before any test body changes SDK_INT.
     */
    private val sdk = Build.VERSION.SDK_INT
    @After fun restore() = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)

    /**
     * Casts the receiver to Adapter<Any?> so any adapter can be fed an arbitrary value, and
     * returns the text written into the StringWriter.
     */
    private fun Adapter<*>.json(v: Any?) = StringWriter().also { (this as Adapter<Any?>).write(JsonWriter(it), v) }.toString()
    /**
     * Wraps the raw class of T, with no generic arguments.
     */
    private inline fun <reified T> token() = ParameterizedTypeToken<Any>(T::class.java)

    @Test fun json() {
        val mapper = PurchaseUtils.jsonMapper
        val date = Date(1700000000000)
        // Style 2 in both arguments is the medium date and time style in the US locale; the
        // factory must format to that text and parse it back to the same Date.
        val dates = DefaultDateTypeAdapterFactory().create(mapper, token<Date>())
        val text = dates.json(date)
        assertEquals("\"${DateFormat.getDateTimeInstance(2, 2, java.util.Locale.US).format(date)}\"", text)
        assertEquals(date, dates.read(JsonReader(StringReader(text))))
        // The factory declines java.sql.Date, returning null.
        assertNull(DefaultDateTypeAdapterFactory().create(mapper, token<java.sql.Date>()))

        asked.clear()
        val annotated = AnnotatedAdapterFactory(ObjectConstructors())
        assertEquals("null", annotated.create(mapper, token<Safe>()).json(null))
        assertTrue(annotated.create(mapper, token<Raw>()) is Text)
        assertEquals("\"x\"", annotated.create(mapper, token<Made>()).json("x"))
        annotated.create(mapper, token<Made>())
        // Two creates for Made leave the same factory in asked twice, equal to the cached entry:
        // the factory is cached and asked again on each create.
        assertEquals(List(2) { annotated.adapterCache[Made::class.java] }, asked)
        assertNull(annotated.create(mapper, token<Bad>()))
        assertTrue(ShadowLog.getLogsForTag("Gson")[0].msg.startsWith("Invalid attempt to bind an instance of java.lang.StringBuilder"))

        val type = StringMapTypeToken().type
        assertEquals("java.util.Map<java.lang.String, ?>", ResourceUtils.typeName(type))
        // Numbers come back as Double, so 1 becomes 1.0, and a JSON null is kept as a null map
        // value.
        assertEquals(mapOf("a" to 1.0, "b" to null), mapper.fromJson("""{"a":1,"b":null}""", ParameterizedTypeToken<Any>(type)))

        val fields = mutableListOf<Any?>()
        val entry = SimpleEntry("k", 7)
        // Kind 1 writes the key and then the value through the context callback, which flattens
        // them into key, "k", value, 7.
        MapEntryEncoder(1).encode(entry, PayloadEncoderContext { f, v -> fields += f; fields += v })
        assertEquals(listOf("key", "k", "value", 7), fields)
        // Kinds 0 and 2 fail with EncodeFailedException before the context is touched, so passing
        // null is enough.
        for (kind in listOf(0, 2)) assertEquals("Couldn't find encoder for type java.util.AbstractMap.SimpleEntry",
            assertThrows(EncodeFailedException::class.java) { MapEntryEncoder(kind).encode(entry, null) }.message)
    }

    /**
     * Runs the JDK keytool to create a self-signed EC key pair whose CN and alias are both name,
     * waits for it to exit, then loads the new keystore with the same password.
     */
    private fun keys(dir: File, name: String) = File(dir, name).also {
        ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-keystore", it.path,
            "-storepass", "secret", "-alias", name, "-keyalg", "EC", "-dname", "CN=$name").start().waitFor()
    }.let { KeyStore.getInstance(it, "secret".toCharArray()) }

    @Test @Config(shadows = [Sockets::class]) fun tls() {
        val dir = java.nio.file.Files.createTempDirectory("misc").toFile()
        val keys = keys(dir, "a")
        val root = keys.getCertificate("a") as X509Certificate
        val trust = Trust(root)
        // The index calls findByIssuerAndSignature by reflection; root verifies against its own
        // key and is returned, while the certificate from a separate "b" store fails verification
        // and yields null.
        val index = CustomTrustRootIndex(trust, Trust::class.java.getMethod("findByIssuerAndSignature", X509Certificate::class.java))
        assertEquals(root, index.findTrustRoot(root))
        assertNull(index.findTrustRoot(keys(dir, "b").getCertificate("b") as X509Certificate))

        val context = SSLContext.getInstance("TLS", "SunJSSE")
        // Client and server share this context, so both present key "a" and both trust its
        // self-signed root through Trust.
        context.init(KeyManagerFactory.getInstance("SunX509").apply { init(keys, "secret".toCharArray()) }.keyManagers, arrayOf(trust), null)
        // Port 0 picks a free port on loopback, with a backlog of 2 for the two client
        // connections.
        val server = context.serverSocketFactory.createServerSocket(0, 2, java.net.InetAddress.getByName("127.0.0.1"))
        // Accepts exactly two connections, offering http/1.1 on the first and no ALPN protocols on
        // the second; reading one byte keeps each socket open until the client closes.
        val serving = thread { for (alpn in listOf(arrayOf("http/1.1"), arrayOf())) (server.accept() as SSLSocket).use {
            it.sslParameters = it.sslParameters.apply { applicationProtocols = alpn }
            it.startHandshake(); it.inputStream.read() } }
        val adapter = SslSocketsAdapter()
        assertTrue(adapter.isSupported())
        val selected = List(2) {
            (context.socketFactory.createSocket("127.0.0.1", server.localPort) as SSLSocket).use { s ->
                platform += s
                adapter.configureTls(s, "a", listOf("h2", "http/1.1", "http/1.0"))
                // Of the three requested protocols, only h2 and http/1.1 end up in the socket's
                // ALPN list.
                assertEquals(listOf("h2", "http/1.1"), s.sslParameters.applicationProtocols.toList())
                s.startHandshake()
                adapter.getSelectedProtocol(s)
            }
        }
        // The first handshake negotiates http/1.1; on the second the server offers none, so no
        // protocol is selected and the result is null.
        assertEquals(listOf("http/1.1", null), selected)
        // Waits at most 10 seconds for the serving thread before closing the server socket.
        serving.join(10000)
        server.close()
        dir.deleteRecursively()
        val other = context.socketFactory.createSocket() as SSLSocket // not the platform's
        // This socket never enters platform, and the IllegalArgumentException cause is what the
        // shadowed setUseSessionTickets throws for such sockets.
        assertTrue(assertThrows(IOException::class.java) { adapter.configureTls(other, null, listOf("h2")) }.cause is IllegalArgumentException)
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        // With SDK_INT forced to 28, isSupported reports false; restore puts the real value back
        // after the test.
        assertFalse(adapter.isSupported())
    }

    /**
     * Invokes the kind-5 lambda directly with the runBlocking continuation wrapped in
     * StateMachineContinuation, so the call returns at once or suspends until the lambda resumes
     * it.
     */
    private fun run5(observer: FrameTimingsObserver, frame: FrameScreenshotData) = runBlocking {
        val scope = BlockScope(this)
        suspendCoroutineUninterceptedOrReturn<Any?> { c -> MultiTaskSuspendLambda(observer, frame, null, 5).invoke(scope, StateMachineContinuation.of(c)) }
    }

    @Test fun frameScreenshots() {
        val emitted = mutableListOf<String>()
        // Records tag, size, timestamp and frame number, and whether the JPEG bytes begin with the
        // standard JPEG start-of-image marker.
        val observer = FrameTimingsObserver { tag, w, h, ns, jpeg, n -> emitted += "$tag ${w}x$h $ns #$n ${jpeg.take(2) == listOf<Byte>(-1, -40)}" }
        // Frame 0 is 4x3 with time 10 and number 100; frame 1 is 5x3 with time 11 and number 101.
        val frames = List(2) { FrameScreenshotData(Bitmap.createBitmap(4 + it, 3, Bitmap.Config.ARGB_8888), it, 4 + it, 3, 10L + it, 100 + it) }
        observer.encodingInProgress.set(true)
        // With encoding already flagged and frame 1 waiting in the buffer, one run is expected to
        // encode frame 0 and then the buffered frame before it finishes.
        observer.lastFrameBuffer.set(frames[1])
        run5(observer, frames[0])
        assertEquals(listOf("0 4x3 10 #100 true", "1 5x3 11 #101 true"), emitted)
        // After both frames are emitted, both bitmaps are recycled, the flag is cleared and the
        // buffer is empty.
        assertTrue(frames[0].bitmap.isRecycled && frames[1].bitmap.isRecycled && !observer.encodingInProgress.get())
        assertNull(observer.lastFrameBuffer.get())
    }

    @Test fun valueProviders() {
        // As asserted, factory 20 maps key codes to code-style names (ShiftRight, KeyQ, and Enter
        // for DPAD_CENTER), and factory 21 maps them to key-style names (Shift, and a space for
        // SPACE), with no entry for A.
        val code = SwitchedFactory(20).invoke() as Map<*, *>
        val key = SwitchedFactory(21).invoke() as Map<*, *>
        assertEquals(listOf("ShiftRight", "Shift", "KeyQ", "Enter", " ", null),
            listOf(code[KEYCODE_SHIFT_RIGHT], key[KEYCODE_SHIFT_RIGHT], code[KEYCODE_Q], code[KEYCODE_DPAD_CENTER], key[KEYCODE_SPACE], key[KEYCODE_A]))

        val format = ModuleInitializer(13).invoke() as DateFormat
        // The formatter works in UTC with a Z suffix: 1700000000000 ms prints as
        // 2023-11-14T22:13:20Z, and the epoch string parses back to Date(0).
        assertEquals("2023-11-14T22:13:20Z", format.format(Date(1700000000000)))
        assertEquals(Date(0), format.parse("1970-01-01T00:00:00Z"))
        val params = (ModuleInitializer(14).invoke() as Pattern).matcher("text/plain; charset=utf-8;q=\"a b\"")
        // Group 1 is the parameter name; the value comes from group 2 when it is a bare token or
        // from group 3 when it is quoted, which gives a b without the quotes.
        assertEquals(listOf("charset" to "utf-8", "q" to "a b"), generateSequence { if (params.find()) params.group(1) to (params.group(2) ?: params.group(3)) else null }.toList())

        // Builds an instance of the class from initializer 5 with the application context, then
        // sets the boolean field from initializer 7 to false and expects the method from
        // initializer 6 to read back false.
        val view = (ModuleInitializer(5).invoke() as Class<*>).constructors[0].newInstance(RuntimeEnvironment.getApplication())
        (ModuleInitializer(7).invoke() as Field).setBoolean(view, false)
        assertEquals(false, (ModuleInitializer(6).invoke() as Method).invoke(view))
    }
}
