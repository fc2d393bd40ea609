package unnamed

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/** The main dispatcher: blocks run on the main looper's thread. */
object MainDispatcher {
    @JvmField
    val INSTANCE: CoroutineDispatcher = object : CoroutineDispatcher() {
        private val handler = Handler(Looper.getMainLooper())

        override fun dispatch(context: CoroutineContext, block: Runnable) {
            handler.post(block)
        }
    }
}
