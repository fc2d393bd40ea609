package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import kotlin.coroutines.resume

/** Asks the client whether the billing choice program (programCode) is available; answers a map. */
class yx2(private val programCode: Int, store: vy2, request: xh1, client: BillingClient) : BillingCall {
    override fun a(client: BillingClient, answer: CoroutineContinuation) {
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
