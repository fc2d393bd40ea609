/*
 * Wraps an unbounded channel, so sending never suspends, and lets Java callers receive from it
 * through a continuation.
 */
package unnamed

import kotlinx.coroutines.channels.Channel

/** An unbounded channel; receive() receives from it. */
class MessageChannel {
    @JvmField
    val channel = Channel<Any?>(Channel.UNLIMITED)

    companion object {
        @JvmStatic
        fun receive(channel: MessageChannel, continuation: CoroutineContinuation): Any? =
            CoroutineBuilders.start(continuation) { channel.channel.receive() }
    }
}
