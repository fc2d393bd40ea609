/*
 * Tests ConnectionSession calls that report through an IapCallback, along with the listener, lock
 * and queue types those calls rely on. Each session is built on the test's own scope, so iapSettle
 * can join the work it launched before the results are checked. Session state such as the mutex,
 * the processing flag and pendingEvents is set and read directly, to place each call in a chosen
 * situation such as a held lock or a running drain.
 */
package unnamed

import android.content.Intent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingProgram
import com.android.billingclient.api.Purchase
import dev.hyo.openiap.OpenIapStoreFactory
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IapSessionTest {
    @Before
    fun setUp() = iapResetBilling()

    @Test
    fun restoreExternalLinkAndStorefront() = runBlocking<Unit> {
        val session = iapSession(this)
        val callback = IapCallback()
        RestorePurchasesTask(0, session, callback).run()
        RestorePurchasesTask(1, session, callback).run()
        RestorePurchasesTask(2, session, callback).run()
        // Before connect, each of the three tasks rejects with init-connection and the not-ready
        // message.
        assertEquals(List(3) { "init-connection" to BillingNotReadyException.MESSAGE }, callback.errors)
        assertTrue(session.connection.value.connect())
        // Registered after connect, so the restore finds one subscription purchase.
        BillingClient.addPurchase("subs", Purchase("""{"orderId":"GPA.1","productId":"pro","purchaseToken":"tok"}""", ""))
        val restored = ArrayList<Any?>()
        // Restored purchases reach the client's update listeners; this one collects each payload's
        // id.
        session.connection.value.client.updateListeners.add(PurchaseUpdateListener { restored.add((it as BillingIssueData).payload()["id"]) })
        RestorePurchasesTask(0, session, callback).run()
        assertEquals(listOf("GPA.1"), restored)
        RestorePurchasesTask(1, session, callback).run()
        BillingClient.enableProgram(BillingProgram.EXTERNAL_OFFER)
        RestorePurchasesTask(1, session, callback).run()
        val locale = Locale.getDefault()
        try {
            // Task 2 resolves the country of the default locale, so CH is expected.
            Locale.setDefault(Locale("de", "CH"))
            RestorePurchasesTask(2, session, callback).run()
        } finally {
            // Restored in finally so the changed default cannot leak into other tests.
            Locale.setDefault(locale)
        }
        // In call order: the restore resolves true, task 1 gives false before EXTERNAL_OFFER is
        // enabled and true after, and task 2 gives the country.
        assertEquals(listOf(true, false, true, "CH"), callback.results)
    }

    @Test
    fun endConnectionUnderTheSessionLock() = runBlocking<Unit> {
        val session = iapSession(this)
        val store = session.connection.value
        assertTrue(store.connect())
        val connection = store.connection
        val client = connection.billingClient!!
        val generation = connection.generation
        val setup = CompletionSignal()
        // A pending connection and a pending purchase are planted so the disconnect has both to
        // settle.
        connection.pendingConnection = PendingConnection(setup)
        var purchase: Result<Any?>? = null
        var box: ResultBox? = null
        connection.pendingPurchase =
            PendingRequest(listOf("pro", "coins"), PurchaseWaiter(Continuation(EmptyCoroutineContext) { purchase = it })) { box = it }
        session.pendingEvents.add("queued")
        val callback = IapCallback()
        // Held before the launch so the disconnect has to wait for it.
        session.mutex.lock()
        val end = launch { DisconnectCoroutine(session, callback).invoke(this) }
        // yield lets the launched disconnect start and block on the lock; the empty results show
        // it did not finish without the lock.
        yield()
        assertTrue(callback.results.isEmpty())
        session.mutex.unlock()
        end.join()
        assertEquals(listOf(true), callback.results)
        // Ending the connection raises generation by one.
        assertEquals(generation + 1, connection.generation)
        assertNull(connection.billingClient)
        assertFalse(client.isReady)
        // The pending connection completes with false.
        assertFalse(setup.await())
        val failure = purchase!!.exceptionOrNull() as BillingException
        // The waiting purchase fails with service-disconnected, carrying the first product id,
        // pro, as its debug message.
        assertEquals("pro" to "service-disconnected", failure.debugMessage to failure.errorCode())
        // The request's result box gets the very same exception.
        assertSame(failure, ResultBox.exceptionOf(box!!.value))
        assertFalse(store.listenersRegistered)
        assertTrue(store.client.updateListeners.isEmpty())
        assertFalse(store.connectedState.value)
        // Queued events are dropped along with the connection.
        assertTrue(session.pendingEvents.isEmpty())
        // A failure is reported with its code, or "service-disconnected".
        callback.failure = IllegalStateException("bridge gone")
        // The disconnect runs again on an already ended connection; resolve throws, and the
        // throwable is reported instead of a result.
        DisconnectCoroutine(session, callback).invoke(this)
        callback.failure = IapException("bridge-error", "bridge busy")
        DisconnectCoroutine(session, callback).invoke(this)
        assertEquals(listOf("service-disconnected" to "bridge gone", "bridge-error" to "bridge busy"), callback.errors)
    }

    @Test
    fun reportingDetailsAndSubscriptionsDeepLink() = runBlocking<Unit> {
        val app = RuntimeEnvironment.getApplication()
        val session = iapSession(this)
        val callback = IapCallback()
        suspend fun report(program: String, linkType: String) {
            // Each report is launched on the session scope, and iapSettle waits for it before the
            // next check.
            session.createBillingProgramReportingDetails(program, linkType, callback)
            iapSettle(this)
        }
        report("external-offer", "external-link")
        assertTrue(session.connection.value.connect())
        BillingClient.enableProgram(BillingProgram.EXTERNAL_OFFER)
        report("external-offer", "external-link")
        report("external-offer", "other")
        report("external-content-link", "in-app")
        report("play", "in-app")
        val results = callback.results.map { it as Map<*, *> }
        assertEquals(listOf("external-offer", "external-offer"), results.map { it["billingProgram"] })
        // Each success carries a 36-character token, the length of a UUID string, and the two
        // tokens differ, so a new one is made per call.
        assertTrue(results.map { it["externalTransactionToken"] as String }.run { all { it.length == 36 } && distinct().size == 2 })
        // Errors in call order: before connect, external-content-link with its program not
        // enabled, and the program play; both external-offer calls succeed whatever their link
        // type.
        assertEquals(listOf("init-connection", "feature-not-supported", "developer-error"), callback.errors.map { it.first })
        callback.results.clear()
        session.deepLinkToSubscriptions("pro", "com.example.app", callback)
        iapSettle(this)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The SKU and the package go into the query of the subscriptions page URL.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=pro&package=com.example.app", intent.dataString)
        // The session starts the activity from the application context, which Android allows only
        // with FLAG_ACTIVITY_NEW_TASK.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals(listOf(null), callback.results)
        // With checkActivities on, Robolectric throws ActivityNotFoundException when nothing
        // resolves the intent, which the session reports as service-error.
        shadowOf(app).checkActivities(true)
        session.deepLinkToSubscriptions("pro", "com.example.app", callback)
        iapSettle(this)
        val (code, message) = callback.errors.last()
        assertTrue(code == "service-error" && message!!.startsWith("Failed to open the subscription management page: "))
    }

    @Test
    fun billingIssuesReachTheSessionInOrder() = runBlocking<Unit> {
        val session = iapSession(this)
        val received = ArrayList<Pair<String, Any?>>()
        session.eventListeners.add { name, payload -> received.add(name to payload) }
        // Built over the session's own scope, processing flag and pending queue, so its events
        // reach the session's listeners.
        val listener = SubscriptionBillingIssueListener(session, session.scope, session.processing, session.pendingEvents)
        val (first, second) = listOf("GPA.1", "GPA.2").map { BillingIssueData(mapOf("id" to it)) }
        // While a drain runs, the event only waits in the queue.
        session.processing.set(true)
        listener.onSubscriptionBillingIssue(first)
        iapSettle(this)
        // Nothing is delivered: the first event only waits in pendingEvents.
        assertTrue(received.isEmpty())
        session.processing.set(false)
        // With processing false, this event starts a drain that delivers the queued event first,
        // then this one.
        listener.onSubscriptionBillingIssue(second)
        iapSettle(this)
        val name = "subscription-billing-issue"
        assertEquals(listOf(name to first.payload(), name to second.payload()), received)
        // The drain clears the flag once the queue is empty.
        assertFalse(session.processing.get())
    }

    @Test
    fun listenerHandlesEventsAndErrorMessages() = runBlocking<Unit> {
        val update = PurchaseUpdateListener {}
        val failure = PurchaseErrorListener {}
        val choice = UserChoiceListener {}
        val developer = DeveloperBillingListener {}
        val issue = SubscriptionBillingIssueListener(iapSession(this), null, null, null)
        val state = ConnectionStateListener {}
        fun handles(last: ConnectionStateListener) = ListenerHandles(update, failure, choice, developer, issue, last)
        val handles = handles(state)
        // Two handles over the same six listeners are equal.
        assertEquals(handles(state), handles)
        // hashCode folds the six listener hashes in order, starting at 0 and multiplying by 31 at
        // each step.
        assertEquals(listOf(update, failure, choice, developer, issue, state).fold(0) { hash, it -> hash * 31 + it.hashCode() }, handles.hashCode())
        // Changing only the last listener breaks equality.
        assertNotEquals(handles(ConnectionStateListener {}), handles)
        assertFalse(handles.equals(state))
        assertEquals(setOf("pendingPurchases", "subscriptionBillingIssue", "offerCodeRedemption"), OpenIapStoreFactory().supportedEvents)
    }

    @Test
    fun requestQueueAndServiceLockKeepOrder() = runBlocking<Unit> {
        val service = ServiceClient()
        val locked = ArrayList<String>()
        (1..2).map { i ->
            val block: suspend (CoroutineScope) -> Any? = { locked.add("in$i"); yield(); locked.add("out$i") }
            launch { DisconnectCoroutine(service, block, 1).invoke(this) }
        }.joinAll()
        assertEquals(listOf("in1", "out1", "in2", "out2"), locked)
        // A child of the test's Job, so runBlocking, which waits for its children, also waits on
        // the queue's scope.
        val queueJob = Job(coroutineContext[Job])
        val queue = RequestQueue(CoroutineScope(coroutineContext + queueJob))
        val queued = ArrayList<String>()
        val done = CompletableDeferred<Unit>()
        for (i in 1..3) {
            // Each request yields midway, yet the start and end pairs never interleave, so the
            // queue runs one request at a time in submission order.
            val request = PurchaseResultFactory { queued.add("start$i"); yield(); queued.add("end$i"); if (i == 3) done.complete(Unit) }
            launch { DisconnectCoroutine(queue, request, 2).invoke(this) }
        }
        // Bounds the wait at five seconds, so a stalled queue fails the test instead of hanging
        // it.
        withTimeout(5000) { done.await() }
        // A Job stays active until it is completed or cancelled, so without this runBlocking would
        // wait on the queue scope forever.
        queueJob.cancel()
        assertEquals(listOf("start1", "end1", "start2", "end2", "start3", "end3"), queued)
    }
}

/** What JavaScript hears from a session call; resolve throws [failure] when set. */
class IapCallback : ConnectionCallback {
    /**
     * Values passed to resolve, in call order.
     */
    val results = ArrayList<Any?>()
    /**
     * Code and message of each rejection, in call order; the throwable itself is not kept.
     */
    val errors = ArrayList<Pair<String, String?>>()
    var failure: Throwable? = null

    override fun resolve(value: Any?) {
        // Throws before recording, so a failing resolve adds nothing to results.
        failure?.let { throw it }
        results.add(value)
    }

    override fun reject(code: String, message: String?, error: Throwable?) {
        errors.add(code to message)
    }
}

/** Runs an app state machine as compiled code calls it. */
suspend fun iapCall(lambda: Function2<Any?, Any?, Any?>, receiver: Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { lambda.invoke(receiver, StateMachineContinuation.of(it)) }

/** A purchase session whose work runs in [scope]. */
fun iapSession(scope: CoroutineScope) = ConnectionSession(RuntimeEnvironment.getApplication(), TaskScope(scope.coroutineContext))

/** Waits for the work launched in [scope] so far. */
suspend fun iapSettle(scope: CoroutineScope) = scope.coroutineContext[Job]!!.children.toList().forEach { it.join() }

/** Empties the billing stand-in. */
fun iapResetBilling() = listOf("products", "purchases", "programs").forEach {
    (BillingClient::class.java.getDeclaredField(it).apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
}
