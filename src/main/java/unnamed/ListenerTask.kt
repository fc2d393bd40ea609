package unnamed

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingProgramAvailabilityListener
import com.android.billingclient.api.BillingProgramReportingDetails
import com.android.billingclient.api.BillingProgramReportingDetailsListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlin.coroutines.Continuation

/**
 * A task shaped as a listener; [kind] selects it. 14 matches list entries against the listener
 * that the ListenerRef [target] holds. The others make one request on the billing client [target]
 * and resume the waiting caller with the listener's answer: 10 consumes and 11 acknowledges the
 * purchase token [request], 12 lists the owned purchases of product type [request], 13 tells
 * whether billing program [request] is available, 15 gives the storefront country, 16 creates
 * reporting details for [request] (program to link type).
 */
class ListenerTask @JvmOverloads constructor(
    private val kind: Int,
    private val target: Any?,
    private val request: Any? = null,
) : (Any?) -> Boolean, ConsumeResponseListener, AcknowledgePurchaseResponseListener, PurchasesResponseListener,
    BillingProgramAvailabilityListener, BillingConfigResponseListener, BillingProgramReportingDetailsListener {
    private lateinit var waiter: Continuation<Any?>

    override fun invoke(entry: Any?): Boolean = entry === (target as ListenerRef).listener

    fun start(waiter: Continuation<Any?>) {
        this.waiter = waiter
        val client = target as BillingClient
        when (kind) {
            10 -> client.consumeAsync(request as String, this)
            11 -> client.acknowledgePurchase(request as String, this)
            12 -> client.queryPurchasesAsync(request as String, this)
            13 -> client.isBillingProgramAvailableAsync(request as Int, this)
            15 -> client.getBillingConfigAsync(this)
            else -> {
                val (program, linkType) = request as Pair<*, *>
                client.createBillingProgramReportingDetailsAsync(program as Int, (linkType as LinkType?)?.ordinal ?: -1, this)
            }
        }
    }

    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) = answer(result) { Unit }

    override fun onAcknowledgePurchaseResponse(result: BillingResult) = answer(result) { Unit }

    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) = answer(result) { purchases }

    /** An unavailable program is an answer (false), not a failure. */
    override fun onBillingProgramAvailabilityResponse(result: BillingResult) =
        waiter.resumeWith(Result.success(result.responseCode == BillingResponseCode.OK))

    override fun onBillingConfigResponse(result: BillingResult, config: BillingConfig?) = answer(result) { config!!.countryCode }

    override fun onBillingProgramReportingDetailsResponse(result: BillingResult, details: BillingProgramReportingDetails?) =
        answer(result) { details }

    private inline fun answer(result: BillingResult, value: () -> Any?) {
        waiter.resumeWith(
            if (result.responseCode == BillingResponseCode.OK) Result.success(value())
            else Result.failure(BillingException.of(result))
        )
    }
}
