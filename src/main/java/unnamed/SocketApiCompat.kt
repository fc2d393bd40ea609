package unnamed

import android.net.ssl.SSLSockets
import javax.net.ssl.SSLSocket

object SocketApiCompat {
    /** Turns on session tickets, so later connections can resume the session (API 29+). */
    fun prepare(socket: SSLSocket) {
        SSLSockets.setUseSessionTickets(socket, true)
    }
}
