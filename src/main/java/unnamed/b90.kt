package unnamed

/** The context a caller's suspend block runs in. */
typealias b90 = kotlin.coroutines.CoroutineContext
