package unnamed

/** Told when the billing connection comes up or goes down. */
fun interface ConnectionStateListener {
    fun onConnectionStateChanged(connected: Boolean)
}
