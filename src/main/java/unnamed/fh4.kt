package unnamed

/**
 * The updates controller, as far as loading a remote update goes: its state (C), which B is told
 * of, the logger v, and the update running now (Y()).
 */
class fh4(@JvmField val B: LoadStateListener, @JvmField val v: Logger, private val launched: LoadedUpdate?) {
    @JvmField
    var C = mv0.IDLE

    fun Y(): LoadedUpdate? = launched
}
