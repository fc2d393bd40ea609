package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

object ye1 {
    /** Runs both blocks at once and gives their results as an n5. */
    @JvmStatic
    fun g(first: Function2<Any?, Any?, Any?>, second: Function2<Any?, Any?, Any?>, continuation: CoroutineContinuation): Any? =
        CoroutineBuilders.start(continuation) {
            coroutineScope {
                val a = async { CoroutineBuilders.call(first, j90(this)) }
                val b = async { CoroutineBuilders.call(second, j90(this)) }
                n5(a.await(), b.await())
            }
        }
}
