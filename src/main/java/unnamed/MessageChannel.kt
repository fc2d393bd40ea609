package unnamed

import kotlinx.coroutines.channels.Channel

/** An unbounded channel; G() receives from it. */
class MessageChannel {
    @JvmField
    val a = Channel<Any?>(Channel.UNLIMITED)

    companion object {
        @JvmStatic
        fun G(channel: MessageChannel, continuation: CoroutineContinuation): Any? =
            CoroutineBuilders.start(continuation) { channel.a.receive() }
    }
}
