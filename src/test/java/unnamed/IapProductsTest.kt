/*
 * Tests product lookups and billing-choice calls of PlayStore against a BillingClient whose static
 * product, purchase and program collections each test fills. setUp clears those collections,
 * connects a BillingConnection and registers three products: an in-app one with a price, a
 * subscription with one monthly offer and a subscription with none. Each store call is a
 * CoroutineTask2 run through iapCall, so its value or IapException comes back as from a plain
 * suspend call.
 */
package unnamed

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingProgram
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IapProductsTest {
    private lateinit var client: BillingClient

    @Before
    fun setUp() {
        // The collections are static, so anything earlier tests registered must be cleared first.
        iapResetBilling()
        val connection = BillingConnection(RuntimeEnvironment.getApplication(), ConnectionClientImpl { true })
        connection.connect()
        // !! fails setUp if connect left no client.
        client = connection.billingClient!!
        // Price micros 1_990_000 divided by one million give the 1.99 the tests expect.
        BillingClient.addProduct(ProductDetails("coins", ProductType.INAPP, "Coins", "Coins", "100 coins", OneTimePurchaseOfferDetails("$1.99", 1_990_000, "USD")))
        val monthly = SubscriptionOfferDetails("monthly", "offer", listOf(PricingPhase("$4.99", 4_990_000, "USD", "P1M")))
        BillingClient.addProduct(ProductDetails("pro", ProductType.SUBS, "Pro", subscriptionOfferDetails = listOf(monthly)))
        // Has no offer details, which the lookups report as NoOffersAvailable.
        BillingClient.addProduct(ProductDetails("trial", ProductType.SUBS, "Trial"))
    }

    private suspend fun fetch(store: PlayStore, ids: List<String>, type: ProductQueryType) =
        iapCall(CoroutineTask2(store, ProductRequest(ids, type), null, 15), null)

    @Test
    fun fetchesInAppSubscriptionsAndBothInRequestedOrder() = runBlocking<Unit> {
        val store = PlayStore(client)
        val inApp = (fetch(store, listOf("none", "coins", "Bad Id"), ProductQueryType.InApp) as InAppProductsResult).products.map { it as InAppProduct }
        // Results follow the request order: an unknown id is NotFound, Bad Id is reported as
        // Unknown, and a found product has a null status.
        assertEquals(listOf("none" to MissingProductReason.NotFound, "coins" to null, "Bad Id" to MissingProductReason.Unknown), inApp.map { it.id to it.status })
        assertEquals(listOf(1.99, "$1.99", IapProductType.InApp), inApp[1].run { listOf(price, displayPrice, type) })
        val subs = (fetch(store, listOf("trial", "pro", "none"), ProductQueryType.Subs) as SubscriptionsResult).products.map { it as SubscriptionProduct }
        assertEquals(listOf(MissingProductReason.NoOffersAvailable, null, MissingProductReason.NotFound), subs.map { it.status })
        // The subscription price comes from the monthly pricing phase: 4_990_000 micros give 4.99.
        assertEquals(listOf(4.99, "$4.99", IapProductType.Subs), subs[1].run { listOf(price, displayPrice, type) })
        // Only coins and pro land in productDetails; trial, found without offers, and the missing
        // ids are not kept.
        assertEquals(setOf("coins", "pro"), store.productDetails.keys)
        // For All, each result is labelled in-app or subs; ids found in neither type come back as
        // in-app entries.
        val both = (fetch(store, listOf("pro", "none", "trial", "coins", "Bad Id"), ProductQueryType.All) as AllProductsResult).products.map {
            if (it is FetchedInAppProduct) "in-app ${it.product.id} ${it.product.status}" else (it as FetchedSubscription).product.run { "subs $id $status" }
        }
        // The mixed list keeps the requested order instead of grouping the results by type.
        assertEquals(
            listOf("subs pro null", "in-app none NotFound", "subs trial NoOffersAvailable", "in-app coins null", "in-app Bad Id Unknown"),
            both,
        )
    }

    @Test
    fun missingOrUnreadyClientAndEmptyIdsFailBeforeAnyQuery() = runBlocking<Unit> {
        // A null client and a built but never connected client both fail with init-connection
        // before any query, leaving productDetails empty.
        for (store in listOf(PlayStore(null), PlayStore(BillingClient.newBuilder(RuntimeEnvironment.getApplication()).build()))) {
            val failure = runCatching { fetch(store, listOf("coins"), ProductQueryType.All) }.exceptionOrNull() as IapException
            assertEquals("init-connection", failure.errorCode())
            assertTrue(store.productDetails.isEmpty())
        }
        // An empty id list is refused with its own code and message, even on a connected client.
        val failure = runCatching { fetch(PlayStore(client), emptyList(), ProductQueryType.InApp) }.exceptionOrNull() as IapException
        assertEquals("empty-sku-list" to "SKU list cannot be empty", failure.errorCode() to failure.message)
    }

    @Test
    fun billingChoiceInformationAndLaunch() = runBlocking<Unit> {
        val store = PlayStore(client)
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        suspend fun info(choice: BillingChoiceType) = runCatching { iapCall(CoroutineTask2(store, BillingChoiceRequest(choice), null, 16), null) }
        suspend fun launch(on: PlayStore) = runCatching { iapCall(CoroutineTask2(on, activity, null, 17), null) }
        assertEquals(
            mapOf("billingProgram" to 2, "isAvailable" to false, "debugMessage" to "Billing program 2 is not available"),
            info(BillingChoiceType.Unspecified).getOrThrow(),
        )
        assertEquals("feature-not-supported", (launch(store).exceptionOrNull() as IapException).errorCode())
        // Enabling the program makes both the info call and the launch succeed.
        BillingClient.enableProgram(BillingProgram.BILLING_CHOICE)
        assertEquals(true, (info(BillingChoiceType.BillingChoice).getOrThrow() as Map<*, *>)["isAvailable"])
        assertEquals(true, launch(store).getOrThrow())
        // Only BillingChoice is accepted as the info type; ExternalOffer is refused with
        // feature-not-supported.
        val refused = info(BillingChoiceType.ExternalOffer).exceptionOrNull() as IapException
        assertEquals("feature-not-supported" to "getBillingChoiceInfo only supports BILLING_CHOICE", refused.errorCode() to refused.message)
        assertEquals("init-connection", (launch(PlayStore(null)).exceptionOrNull() as IapException).errorCode())
    }
}
