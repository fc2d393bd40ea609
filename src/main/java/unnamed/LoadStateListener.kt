package unnamed

/** Told each new state of the update controller. */
fun interface LoadStateListener {
    fun onStateChanged(state: RemoteLoadState)
}
