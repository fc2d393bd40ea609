// Stand-in for Google Play Billing's BillingClient. It connects at once and is ready, but knows no
// products and no purchases until a test's own call adds them (addProduct, addPurchase,
// enableProgram), and a purchase flow always ends unpaid. Listeners are answered on the caller's
// thread. Once its connection has ended it answers SERVICE_DISCONNECTED.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import java.util.Locale
import java.util.UUID

class BillingClient private constructor(private val purchasesListener: PurchasesUpdatedListener?) {
    @Volatile
    private var ready = false

    val isReady: Boolean
        get() = ready

    /**
     * Setup completes during this call and always with OK. The real client binds to the Play
     * service asynchronously and can report a failed setup.
     */
    fun startConnection(listener: BillingClientStateListener) {
        ready = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {
        ready = false
    }

    fun consumeAsync(purchaseToken: String, listener: ConsumeResponseListener) {
        if (!ready) return listener.onConsumeResponse(disconnected(), purchaseToken)
        val removed = synchronized(purchases) { purchases.removeIf { it.second.purchaseToken == purchaseToken } }
        listener.onConsumeResponse(owned(removed), purchaseToken)
    }

    fun acknowledgePurchase(purchaseToken: String, listener: AcknowledgePurchaseResponseListener) {
        if (!ready) return listener.onAcknowledgePurchaseResponse(disconnected())
        val purchase = synchronized(purchases) { purchases.firstOrNull { it.second.purchaseToken == purchaseToken }?.second }
        purchase?.isAcknowledged = true
        listener.onAcknowledgePurchaseResponse(owned(purchase != null))
    }

    fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener) {
        if (!ready) return listener.onQueryPurchasesResponse(disconnected(), emptyList())
        val owned = synchronized(purchases) { purchases.filter { it.first == productType }.map { it.second } }
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), owned)
    }

    /** The country is the device's, standing in for the Play account's. */
    fun getBillingConfigAsync(listener: BillingConfigResponseListener) {
        if (!ready) return listener.onBillingConfigResponse(disconnected(), null)
        listener.onBillingConfigResponse(BillingResult(BillingResponseCode.OK), BillingConfig(Locale.getDefault().country))
    }

    fun isBillingProgramAvailableAsync(program: Int, listener: BillingProgramAvailabilityListener) {
        listener.onBillingProgramAvailabilityResponse(programResult(program))
    }

    /** An enabled program gets a fresh external transaction token. */
    fun createBillingProgramReportingDetailsAsync(program: Int, linkType: Int, listener: BillingProgramReportingDetailsListener) {
        val result = programResult(program)
        val details = if (result.responseCode == BillingResponseCode.OK) BillingProgramReportingDetails(UUID.randomUUID().toString()) else null
        listener.onBillingProgramReportingDetailsResponse(result, details)
    }

    /**
     * The added products of productType among productIds. The others are unfetched: not found, a
     * subscription without offers, or an id that is not in Play's product id format.
     */
    fun queryProductDetailsAsync(productType: String, productIds: List<String>, listener: ProductDetailsResponseListener) {
        if (!ready) return listener.onProductDetailsResponse(disconnected(), QueryProductDetailsResult(emptyList(), emptyList()))
        val known = synchronized(products) { products.filter { it.productType == productType && it.productId in productIds } }
        val found = known.filter { productType != ProductType.SUBS || !it.subscriptionOfferDetails.isNullOrEmpty() }
        val unfetched = productIds.filter { id -> found.none { it.productId == id } }.map { id ->
            val status = when {
                known.any { it.productId == id } -> UnfetchedProduct.StatusCode.NO_ELIGIBLE_OFFER
                !id.matches(Regex("[a-z0-9][a-z0-9._]*")) -> UnfetchedProduct.StatusCode.INVALID_PRODUCT_ID_FORMAT
                else -> UnfetchedProduct.StatusCode.PRODUCT_NOT_FOUND
            }
            UnfetchedProduct(id, productType, status)
        }
        listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), QueryProductDetailsResult(found, unfetched))
    }

    /** The billing choice screen: offered only when the billing choice program is enabled; the user keeps Play billing. */
    fun launchBillingChoiceFlow(activity: Activity, listener: BillingProgramAvailabilityListener) {
        listener.onBillingProgramAvailabilityResponse(programResult(BillingProgram.BILLING_CHOICE))
    }

    /** Unknown products are unavailable; for known ones the flow ends without payment. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!ready) return disconnected()
        val known = synchronized(products) { params.productIds.all { id -> products.any { it.productId == id } } }
        if (!known) {
            return BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "Product not found")
        }
        purchasesListener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "Purchase not paid"), null)
        return BillingResult(BillingResponseCode.OK)
    }

    private fun owned(found: Boolean) =
        if (found) BillingResult(BillingResponseCode.OK) else BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Purchase not found")

    private fun disconnected() = BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected")

    private fun programResult(program: Int) =
        if (!ready) disconnected()
        else if (synchronized(programs) { program in programs }) BillingResult(BillingResponseCode.OK)
        else BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Billing program $program is not available")

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun build() = BillingClient(listener)
    }

    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
        const val NETWORK_ERROR = 12
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object BillingProgram {
        const val EXTERNAL_CONTENT_LINK = 1
        const val BILLING_CHOICE = 2
        const val EXTERNAL_OFFER = 3
    }

    companion object {
        private val products = ArrayList<ProductDetails>()
        private val purchases = ArrayList<Pair<String, Purchase>>()
        private val programs = HashSet<Int>()

        @JvmStatic
        fun newBuilder(context: Context) = Builder()

        @JvmStatic
        fun addProduct(details: ProductDetails) {
            synchronized(products) { products.add(details) }
        }

        /** Adds an owned purchase of [productType] ("inapp" or "subs"). */
        @JvmStatic
        fun addPurchase(productType: String, purchase: Purchase) {
            synchronized(purchases) { purchases.add(productType to purchase) }
        }

        @JvmStatic
        fun enableProgram(program: Int) {
            synchronized(programs) { programs.add(program) }
        }
    }
}
