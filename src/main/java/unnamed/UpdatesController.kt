package unnamed

/**
 * The updates controller, as far as loading a remote update goes: its state (C), which B is told
 * of, the logger v, and the update running now (Y()).
 */
class UpdatesController(@JvmField val B: LoadStateListener, @JvmField val v: Logger, private val launched: LoadedUpdate?) {
    @JvmField
    var C = RemoteLoadState.IDLE

    fun Y(): LoadedUpdate? = launched
}
