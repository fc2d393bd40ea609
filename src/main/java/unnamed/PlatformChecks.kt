package unnamed

import android.os.Build

object PlatformChecks {
    /** True on Android (Robolectric included), where the build has an API level. */
    @JvmStatic
    fun isAndroid(): Boolean = Build.VERSION.SDK_INT > 0

    /** The ALPN names of the protocols; HTTP/1.0 has none and is left out. */
    @JvmStatic
    fun alpnProtocolNames(list: List<*>): List<String> = list.map { it.toString() }.filter { it != "http/1.0" }
}
