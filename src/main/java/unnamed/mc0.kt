package unnamed

/** Holds the receiver b that its block runs on (CoroutineTask2 7). */
class mc0(@JvmField val b: Any?)
