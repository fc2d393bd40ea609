package unnamed

import kotlinx.coroutines.CoroutineScope

/** The scope a block runs in as its receiver (CoroutineTask2 4). */
class ReceiverScope(scope: CoroutineScope) : CoroutineScope by scope
