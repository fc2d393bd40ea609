package unnamed

import kotlin.coroutines.Continuation

/**
 * Base of a suspend lambda written as a state machine: create() copies it for one run with its
 * arguments, invokeSuspend() runs it.
 */
abstract class SuspendLambda(@JvmField val arity: Int, completion: Continuation<Any?>?) : StateMachineContinuation(completion) {
    open fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")
}
