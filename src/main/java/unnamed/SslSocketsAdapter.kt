/*
 * Implements a platform socket adapter on Android's SSLSockets API, which is available only on
 * Android from API level 29 (Q). It recognises supported sockets, reads the negotiated ALPN
 * protocol and sets the application protocols offered during the TLS handshake.
 */
package unnamed

import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket

class SslSocketsAdapter : PlatformSocketAdapter {
    override fun isSupported(): Boolean = PlatformChecks.isAndroid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    override fun matchesSocket(socket: SSLSocket): Boolean = SSLSockets.isSupportedSocket(socket)

    override fun getSelectedProtocol(javaSocket: SSLSocket): String? {
        val protocol = javaSocket.applicationProtocol
        // Both null and an empty string come back as null, so callers have a single value for "no
        // protocol".
        return if (protocol == null || protocol == "") null else protocol
    }

    @Throws(IOException::class)
    override fun configureTls(javaSocket: SSLSocket, hostname: String?, list: List<*>) {
        try {
            SocketApiCompat.prepare(javaSocket)
            val sslSocketParameters = javaSocket.getSSLParameters()
            // The protocol list is turned into ALPN names and then into a String array, because
            // that is the form setApplicationProtocols takes.
            val applicationProtocols = PlatformChecks.alpnProtocolNames(list).toTypedArray<String>()
            sslSocketParameters.setApplicationProtocols(applicationProtocols)
            javaSocket.setSSLParameters(sslSocketParameters)
        } catch (iae: IllegalArgumentException) {
            // The platform's IllegalArgumentException is wrapped in an IOException, so callers of
            // configureTls only need to handle IOException.
            throw IOException("Android internal error", iae)
        }
    }
}
