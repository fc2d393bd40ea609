package unnamed

/**
 * The updates controller, as far as loading a remote update goes: its state, which listener is told
 * of, the logger, and the update running now.
 */
class UpdatesController(@JvmField val listener: LoadStateListener, @JvmField val logger: Logger, private val launched: LoadedUpdate?) {
    @JvmField
    var state = RemoteLoadState.IDLE

    fun launchedUpdate(): LoadedUpdate? = launched
}
