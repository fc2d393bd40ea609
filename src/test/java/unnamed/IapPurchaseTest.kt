/*
 * Covers finishing, handling and requesting purchases on a LazyConnection, and server-side
 * checking against the Google Play publisher API. The first test drives PurchaseCoroutine state
 * machines directly with suspendCoroutineUninterceptedOrReturn and reads ownership back through
 * queryPurchasesAsync on the same client. The second sends verification requests to a local HTTP
 * server by rewriting the API host in the URL opener, with the status and body set for each case
 * before the call.
 */
package unnamed

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IapPurchaseTest {
    @Before
    fun setUp() = iapResetBilling()

    private fun purchase(type: String, order: String) =
        Purchase("""{"orderId":"$order","productId":"coins","purchaseToken":"token-$order"}""", "").also { BillingClient.addPurchase(type, it) }

    private fun owned(client: BillingClient, type: String) =
        ArrayList<String>().also { owned -> client.queryPurchasesAsync(type) { _, purchases -> purchases.mapTo(owned) { it.orderId!! } } }

    @Test
    fun finishHandleAndRequestPurchases() = runBlocking<Unit> {
        val store = LazyConnection(RuntimeEnvironment.getApplication())
        assertTrue(store.connect())
        val client = store.connection.billingClient!!
        val coins = purchase("inapp", "GPA.1")
        val pro = purchase("subs", "GPA.2")
        suspend fun finish(record: PurchaseRecord, consume: Boolean?) = runCatching {
            // Takes the immediate value or waits for the resume; runCatching turns a thrown
            // IapException into a failed Result.
            suspendCoroutineUninterceptedOrReturn<Any?> { PurchaseCoroutine(1, null, store.connection).invoke(record, consume, it) }
        }
        suspend fun handle(record: PurchaseRecord) = suspendCoroutineUninterceptedOrReturn<Any?> {
            PurchaseCoroutine(3, null, store).invoke(record, false, it)
        }
        // Consuming with true resolves Unit and removes the in-app purchase from the owned list.
        assertEquals(Unit, finish(BillingIssueData.of(coins), true).getOrThrow())
        assertEquals(emptyList<String>(), owned(client, "inapp"))
        // With consume null the subscription stays owned and is acknowledged.
        finish(BillingIssueData.of(pro), null).getOrThrow()
        assertEquals(listOf("GPA.2") to true, owned(client, "subs") to pro.isAcknowledged)
        // A consumed purchase is no longer owned, so finishing it again fails.
        assertEquals("item-not-owned", (finish(BillingIssueData.of(coins), true).exceptionOrNull() as IapException).errorCode())
        val blank = finish(BillingIssueData(mapOf("purchaseToken" to " ")), true).exceptionOrNull()
        // A token made only of whitespace counts as missing.
        assertEquals("Missing purchase token on purchase", blank!!.message)
        // Only the handled purchase stops being pending.
        val handled = BillingIssueData.of(pro)
        store.pendingPurchase.set(BillingIssueData.of(pro))
        // A pending entry built separately from the same purchase is cleared.
        handle(handled)
        assertNull(store.pendingPurchase.get())
        val other = BillingIssueData.of(purchase("subs", "GPA.3"))
        store.pendingPurchase.set(other)
        handle(handled)
        // A pending purchase with another order is left as it was.
        assertSame(other, store.pendingPurchase.get())
        // A purchase request runs on the IO dispatcher and ends unpaid.
        BillingClient.addProduct(ProductDetails("coins"))
        val threads = ArrayList<String>()
        // Records the thread on which each purchase failure is reported.
        store.client.failureListeners.add(PurchaseErrorListener { threads.add(Thread.currentThread().name) })
        val host = BillingRequestHost(Robolectric.buildActivity(Activity::class.java).get())
        // coins has details and its request ends as user-cancelled; gems was never registered and
        // fails as item-unavailable.
        val requested = listOf(listOf("coins"), listOf("gems")).map { skus ->
            (runCatching { store.requestPurchase(host, BillingRequestParams(skus)) }.exceptionOrNull() as IapException).errorCode()
        }
        assertEquals(listOf("user-cancelled", "item-unavailable"), requested)
        // Dispatchers.IO shares its pool with Dispatchers.Default, whose threads are named
        // DefaultDispatcher-worker-N, so this checks both failures were reported off the test
        // thread.
        assertTrue(threads.size == 2 && threads.all { it.startsWith("DefaultDispatcher-worker") })
        // A failed purchase leaves no request pending.
        assertNull(store.pendingRequest.get())
        client.endConnection()
        // After endConnection the not-ready error is thrown instead of the missing-token error, so
        // readiness is checked before the token.
        assertSame(BillingNotReadyException.instance, finish(BillingIssueData(mapOf("purchaseToken" to "")), true).exceptionOrNull())
    }

    @Test
    fun verifyPurchaseWithGooglePlay() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Logs each request's raw path and Authorization header for the path and token checks.
        val requests = ArrayList<String>()
        // status and body are read at each request, so every case sets them before calling verify.
        var status = 200
        var body = ""
        server.createContext("/") { exchange ->
            requests.add("${exchange.requestURI.rawPath} ${exchange.requestHeaders.getFirst("Authorization")}")
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        // Rewrites only the API host and keeps the path, so the request's shape can be checked.
        val opener = { url: String -> URL(url.replace("https://androidpublisher.googleapis.com", base)).openConnection() }
        fun verify(packageName: String, token: String, accessToken: String, subscription: Boolean?) = runBlocking {
            val options = GooglePlayPurchaseOptions(packageName, token, accessToken, subscription, "pro")
            runCatching { (iapCall(MultiTaskSuspendLambda(PurchaseHolder(options), opener, null, 9), BlockScope(this)) as BillingIssueData).payload() }
        }
        fun failure(subscription: Boolean?) = (verify("a.b", "t", "key", subscription).exceptionOrNull() as IapException).errorCode()
        try {
            body = """{"purchaseTimeMillis":"1700000000000","orderId":"GPA.1","purchaseState":0,"purchaseType":0,"cancelReason":1}"""
            // A null subscription flag selects the products path.
            val product = verify("a.b", "t k", "key", null).getOrThrow()
            // The space in the token is percent-encoded as %20, and the access token is sent as a
            // Bearer header.
            assertEquals("/androidpublisher/v3/applications/a.b/purchases/products/pro/tokens/t%20k Bearer key", requests.last())
            val fields = listOf("productId", "productType", "purchaseDate", "receiptId", "testTransaction", "cancelReason", "isValid", "quantity")
            // Millisecond strings become doubles (1700000000000 gives 1.7e12), purchaseType 0
            // gives testTransaction true, cancelReason stays a string, and quantity is 1 although
            // the body has none.
            assertEquals(listOf("pro", "inapp", 1.7e12, "GPA.1", true, "1", true, 1), fields.map { product[it] })
            body = """{"startTimeMillis":"1700000000000","expiryTimeMillis":"4102444800000","purchaseType":1}"""
            val subscription = verify("a.b", "t", "key", true).getOrThrow()
            assertTrue("/a.b/purchases/subscriptions/pro/tokens/t " in requests.last())
            // expiryTimeMillis 4102444800000 becomes renewalDate 4.1024448e12, and purchaseType 1
            // gives testTransaction false.
            assertEquals(listOf("subs", 1.7e12, 4.1024448e12, false, true), listOf("productType", "purchaseDate", "renewalDate", "testTransaction", "isValid").map { subscription[it] })
            body = """{"expiryTimeMillis":"1000"}"""
            // An expiry of 1000 ms makes isValid false.
            assertEquals(false, verify("a.b", "t", "key", true).getOrThrow()["isValid"])
            status = 401
            // A 401 status and, below, an unparsable body both map to
            // purchase-verification-failed.
            assertEquals("purchase-verification-failed", failure(null))
            status = 200
            body = "not json"
            assertEquals("purchase-verification-failed", failure(true))
        } finally {
            server.stop(0)
        }
        // The stopped server refuses the connection, which maps to network-error.
        assertEquals("network-error", failure(null))
        // These run with the server stopped, so getting IllegalArgumentException rather than
        // network-error shows that empty or whitespace inputs are rejected before any request.
        for (blank in listOf(verify(" ", "t", "key", null), verify("a.b", "", "key", null), verify("a.b", "t", " ", null))) {
            val error = blank.exceptionOrNull() as IllegalArgumentException
            assertEquals("Google Play validation requires packageName, purchaseToken, and accessToken", error.message)
        }
    }
}
