package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * kotlinx.coroutines' builders for the app's state machines. A block is a Function2 invoked with
 * its scope (as a BlockScope) and a continuation, as compiled suspend lambdas are.
 */
object CoroutineBuilders {
    /** Runs block in context (kotlinx withContext) for the caller's continuation. */
    @JvmStatic
    fun withContext(context: CoroutineContext, block: Function2<Any?, Any?, Any?>, continuation: Continuation<Any?>): Any? =
        start(continuation) { runIn(context, block) }

    /** Runs block in context and blocks the thread until it has finished (kotlinx runBlocking). */
    @JvmStatic
    fun withContext(context: CoroutineContext, block: Function2<Any?, Any?, Any?>): Any? =
        runBlocking(context) { invokeBlock(block, this) }

    /**
     * Launches block in scope. Bit 1 of mask stands for a context left out, bit 2 for a start
     * left out (the defaults: no added context, CoroutineStart.DEFAULT).
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Function2<Any?, Any?, Any?>, mask: Int): Job =
        scope.launch(
            if (mask and 1 != 0) EmptyCoroutineContext else context!!,
            if (mask and 2 != 0) CoroutineStart.DEFAULT else start!!
        ) { invokeBlock(block, this) }

    suspend fun runIn(context: CoroutineContext, block: Function2<Any?, Any?, Any?>): Any? =
        kotlinx.coroutines.withContext(context) { invokeBlock(block, this) }

    private suspend fun invokeBlock(block: Function2<Any?, Any?, Any?>, scope: CoroutineScope): Any? =
        suspendCoroutineUninterceptedOrReturn { block.invoke(BlockScope(scope), StateMachineContinuation.of(it)) }

    /** Starts block for continuation: its result, or COROUTINE_SUSPENDED until it resumes continuation. */
    fun start(continuation: Continuation<Any?>, block: suspend () -> Any?): Any? =
        block.startCoroutineUninterceptedOrReturn(continuation)

    /** Calls a one-argument suspend function given as a Function2 (argument, continuation). */
    suspend fun call(fn: Function2<Any?, Any?, Any?>, argument: Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { fn.invoke(argument, StateMachineContinuation.of(it)) }
}
