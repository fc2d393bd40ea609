package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The IO dispatcher. */
object pg0 {
    @JvmField
    val k: CoroutineDispatcher = Dispatchers.IO
}
