package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** The scope the purchase module's work runs in. */
class TaskScope(override val coroutineContext: CoroutineContext) : CoroutineScope
