/*
 * Gives short aliases to coroutine types and exposes the suspended marker as a static field that
 * Java state machines compare call results against.
 */
package unnamed

import kotlin.coroutines.Continuation

typealias CoroutineContinuation = Continuation<Any?>
typealias SuspendLambdaBase = SuspendLambda
typealias SuspendFunction3Base = Function3<Any?, Any?, Any?, Any?>
typealias CoroutineSingletons = CoroutineSignals

object CoroutineSignals {
    /** Kotlin's own marker of a suspended call. */
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
