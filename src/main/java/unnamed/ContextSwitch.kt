package unnamed

import kotlin.coroutines.CoroutineContext

object ContextSwitch {
    /** withContext: runs block in context for the caller's continuation. */
    @JvmStatic
    fun withContext(context: CoroutineContext, block: Function2<Any?, Any?, Any?>, continuation: CoroutineContinuation): Any? =
        CoroutineBuilders.withContext(context, block, continuation)

    /** withContext from Kotlin suspend code. */
    @JvmName("withContextSuspend")
    suspend fun withContext(context: CoroutineContext, block: Function2<Any?, Any?, Any?>): Any? =
        CoroutineBuilders.runIn(context, block)
}
