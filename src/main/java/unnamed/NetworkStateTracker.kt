/*
 * Tracks whether the default network has internet capability. readSystemState reads the current
 * answer on demand. Between startTracking and stopTracking, the default-network callback pushes
 * each change through setState.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/** androidx.work NetworkStateTracker: whether the default network reaches the internet (a Boolean). */
class NetworkStateTracker(context: Context) : ConstraintTracker() {
    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) =
            setState(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))

        // Losing the default network reports false, since no capabilities remain to check.
        override fun onLost(network: Network) = setState(false)
    }

    override fun readSystemState(): Any? =
        manager.getNetworkCapabilities(manager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    override fun startTracking() = manager.registerDefaultNetworkCallback(callback)

    override fun stopTracking() = manager.unregisterNetworkCallback(callback)
}
