package unnamed

/** A channel's iterator: b() suspends until there is a next element or the channel is closed. */
class MessageChannelIterator(channel: MessageChannel) {
    private val iterator = channel.a.iterator()

    fun b(continuation: CoroutineContinuation): Any? = CoroutineBuilders.start(continuation) { iterator.hasNext() }

    fun c(): Any? = iterator.next()
}
