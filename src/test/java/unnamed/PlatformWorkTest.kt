/*
 * Tests constraint tracking under Robolectric. The first test shares one NetworkStateTracker
 * between two callbackFlow collectors through ConstraintController and CoroutineTask2 kind 1. It
 * checks that each collector gets the current state on subscribing, that both see the change after
 * the network is lost, and that the platform callback is unregistered once the last listener
 * leaves. The second test checks that kind 14 reports ConstraintsNotMet after one second when no
 * network callback arrives. The third checks that a Worker with no foreground info fails when
 * asked for it.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Worker
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.*
import kotlinx.coroutines.flow.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class PlatformWorkTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun trackerListenersGetTheStateAtOnceAndLeaveWithTheirFlow() = runBlocking {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network reports internet capability, so the tracker starts in the true state.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        val tracker = NetworkStateTracker(context)
        // The 7 given here reappears in the ConstraintsNotMet(7) values the collectors receive.
        val controller = ConstraintController(tracker, 7) { it != true }
        val flow = callbackFlow<Any?> {
            suspendCoroutineUninterceptedOrReturn<Any?> { CoroutineTask2(1, null, controller).invoke(FlowProducerScope(this), it) }
        }
        // UNDISPATCHED registers the collector before watch returns, so its first state can be
        // received immediately.
        fun CoroutineScope.watch(out: Channel<Any?>) = launch(start = CoroutineStart.UNDISPATCHED) { flow.collect { out.send(it) } }
        val first = Channel<Any?>(Channel.UNLIMITED)
        val second = Channel<Any?>(Channel.UNLIMITED)
        val firstJob = watch(first)
        assertEquals(ConstraintsMet.INSTANCE, first.receive())
        val secondJob = watch(second)
        assertEquals(ConstraintsMet.INSTANCE, second.receive())
        // Both collectors share a single registered network callback.
        val callback = shadowOf(manager).networkCallbacks.single()
        assertEquals(true, tracker.state)

        callback.onLost(manager.activeNetwork!!)
        assertEquals(ConstraintsNotMet(7), first.receive())
        assertEquals(ConstraintsNotMet(7), second.receive())
        firstJob.cancelAndJoin()
        // Cancelling one collector removes only its listener.
        assertEquals(1, tracker.listeners.size)
        secondJob.cancelAndJoin()
        assertTrue(tracker.listeners.isEmpty() && shadowOf(manager).networkCallbacks.isEmpty())
    }

    @Test
    fun withoutANetworkCallbackConstraintsAreNotMetAfterOneSecond() = runBlocking {
        val flow = callbackFlow<Any?> {
            val scope = FlowProducerScope(this)
            launch { suspendCoroutineUninterceptedOrReturn<Any?> { CoroutineTask2(null, scope, null, 14).invoke(null, it) } }
            awaitClose()
        }
        val start = System.nanoTime()
        assertEquals(ConstraintsNotMet(7), flow.first())
        // At least one second must pass before the first value arrives.
        assertTrue(System.nanoTime() - start >= 1_000_000_000L)
        assertTrue(ShadowLog.getLogsForTag("WM-NetworkRequestConstr").single().msg.endsWith("sending `ConstraintsNotMet` after 1000 ms"))
    }

    @Test
    fun expeditedWorkWithoutForegroundInfoFails() {
        val error = assertThrows(IllegalStateException::class.java) { object : Worker(context) {}.getForegroundInfo() }
        assertEquals("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`", error.message)
    }
}
