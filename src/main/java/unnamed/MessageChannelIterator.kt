package unnamed

/** A channel's iterator: hasNext() suspends until there is a next element or the channel is closed. */
class MessageChannelIterator(channel: MessageChannel) {
    private val iterator = channel.channel.iterator()

    fun hasNext(continuation: CoroutineContinuation): Any? = CoroutineBuilders.start(continuation) { iterator.hasNext() }

    fun next(): Any? = iterator.next()
}
