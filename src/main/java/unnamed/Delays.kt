package unnamed

import kotlinx.coroutines.delay

object Delays {
    /** delay(): resumes the continuation after timeMillis. */
    @JvmStatic
    fun delay(timeMillis: Long, continuation: CoroutineContinuation): Any? =
        CoroutineBuilders.start(continuation) { delay(timeMillis) }
}
