/*
 * Turns a failed BillingResult into an IapException. Cancellation and network errors get their own
 * exception types. Every other response code maps to a string code, which defaults to
 * "service-error", and that code's message is looked up in the map that SwitchedFactory(26)
 * yields.
 */
package unnamed

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult

/**
 * A failure that the billing client reported; [debugMessage] carries its detail.
 */
open class BillingException @JvmOverloads constructor(message: String?, code: String = "service-error") :
    IapException(code, message) {
    @JvmField
    var debugMessage: String? = null

    companion object {
        /**
         * Response codes not listed here fall back to "service-error"; for example
         * ITEM_ALREADY_OWNED gives the code "already-owned".
         */
        private val codes = mapOf(
            BillingResponseCode.SERVICE_TIMEOUT to "service-timeout",
            BillingResponseCode.FEATURE_NOT_SUPPORTED to "feature-not-supported",
            BillingResponseCode.SERVICE_DISCONNECTED to "service-disconnected",
            BillingResponseCode.BILLING_UNAVAILABLE to "billing-unavailable",
            BillingResponseCode.ITEM_UNAVAILABLE to "item-unavailable",
            BillingResponseCode.DEVELOPER_ERROR to "developer-error",
            BillingResponseCode.ITEM_ALREADY_OWNED to "already-owned",
            BillingResponseCode.ITEM_NOT_OWNED to "item-not-owned",
        )

        /**
         * The exception for a failed billing result, with its code's message (SwitchedFactory 26):
         * cancel and network errors get their own.
         */
        @JvmStatic
        fun of(result: BillingResult): IapException = when (result.responseCode) {
            // Only the else branch below copies the result's debugMessage, so these two exceptions
            // are returned without it.
            BillingResponseCode.USER_CANCELED -> PurchaseCancelledException()
            BillingResponseCode.NETWORK_ERROR -> NetworkPurchaseException()
            else -> (codes[result.responseCode] ?: "service-error").let { code ->
                BillingException((SwitchedFactory(26).invoke() as Map<*, *>)[code] as String?, code)
            }.also { it.debugMessage = result.debugMessage }
        }
    }
}
