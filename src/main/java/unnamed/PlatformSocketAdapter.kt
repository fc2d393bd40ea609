package unnamed

import javax.net.ssl.SSLSocket

/**
 * Configures TLS features of the platform's sockets that the standard API lacks.
 */
interface PlatformSocketAdapter {
    fun isSupported(): Boolean

    fun matchesSocket(socket: SSLSocket): Boolean

    /** The protocol that ALPN negotiated, or null. */
    fun getSelectedProtocol(javaSocket: SSLSocket): String?

    /** Sets up the handshake: list holds the protocols to offer through ALPN. */
    fun configureTls(javaSocket: SSLSocket, hostname: String?, list: List<*>)
}
