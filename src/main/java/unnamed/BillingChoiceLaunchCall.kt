package unnamed

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Launches the billing choice screen in activity (the one body, number 7); true once shown, else the billing error. */
class BillingChoiceLaunchCall(client: BillingClient, kind: Int, private val activity: Activity) : BillingCall {
    override fun call(client: BillingClient, answer: CoroutineContinuation) {
        client.launchBillingChoiceFlow(activity) { result ->
            if (result.responseCode == BillingResponseCode.OK) answer.resume(true) else answer.resumeWithException(BillingException.of(result))
        }
    }
}
