/*
 * Checks that the lambda built with the response, the listener reference and 7 removes every copy
 * of the reference's listener from the response. The other listener must stay, and its order must
 * be kept.
 */
package unnamed

import expo.modules.fetch.NativeResponse
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class UpdatesFetchListenersTest {
    @Test
    fun removesEveryListenerThatTheReferenceHolds() {
        val response = NativeResponse()
        val reference = ListenerRef().apply { listener = Any() }
        val other = Any()
        response.p.addAll(listOf(reference.listener, other, reference.listener))
        runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { MultiTaskSuspendLambda(response, reference, null, 7).invoke(null, StateMachineContinuation.of(it)) } }
        assertEquals(listOf(other), response.p)
    }
}
