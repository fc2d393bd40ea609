package unnamed

import kotlin.coroutines.Continuation

/**
 * A suspend block given as a Function2 (scope, continuation). Kind 9, the one the app uses, waits
 * for [deferred]'s value.
 */
class CoroutineBlock(kind: Int, completion: StateMachineContinuation?, private val deferred: DeferredValue) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        CoroutineBuilders.start(continuation as Continuation<Any?>) { deferred.await() }
}
