package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher for blocking work. */
object IoDispatcher {
    @JvmField
    val INSTANCE: CoroutineDispatcher = Dispatchers.IO
}
