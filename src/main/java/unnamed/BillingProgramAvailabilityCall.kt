/*
 * A billing call that always resumes its coroutine with a map saying whether programCode is
 * available; it never resumes with an exception.
 */
package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import kotlin.coroutines.resume

/** Asks the client whether the billing choice program (programCode) is available; answers a map. */
class BillingProgramAvailabilityCall(private val programCode: Int, store: PlayStore, request: BillingChoiceRequest, client: BillingClient) : BillingCall {
    override fun call(client: BillingClient, answer: CoroutineContinuation) {
        // Any response other than OK, errors included, reads as unavailable; the response code
        // itself is dropped and only debugMessage is kept.
        client.isBillingProgramAvailableAsync(programCode) { result ->
            answer.resume(
                mapOf(
                    "billingProgram" to programCode,
                    "isAvailable" to (result.responseCode == BillingResponseCode.OK),
                    "debugMessage" to result.debugMessage,
                )
            )
        }
    }
}
