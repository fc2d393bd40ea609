package unnamed

/** Holds the receiver b that its block runs on (CoroutineTask2 7). */
class ReceiverHolder(@JvmField val receiver: Any?)
