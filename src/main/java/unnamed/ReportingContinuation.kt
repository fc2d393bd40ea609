/*
 * Two suspend routines report to a ConnectionCallback: one fetches billing program reporting
 * details off the main thread and returns the program with its external transaction token, the
 * other opens the subscriptions deep link and resolves with null. Each logs any caught Exception
 * and passes it to onError. Since both are private, the internal run wrappers are their only entry
 * from outside this file.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspend bodies behind the billing program reporting and subscription deep link calls

private suspend fun ConnectionSession.createBillingProgramReportingDetailsAndroid(
    program: String,
    linkTypeRaw: String,
    callback: ConnectionCallback,
) {
    try {
        val params = billingRequest(program)
        // Any string other than the two listed becomes null, and that null is passed to
        // createReportingDetails as is.
        val linkType = when (linkTypeRaw) {
            "external-link" -> LinkType.ExternalLink
            "in-app" -> LinkType.InApp
            else -> null
        }
        val store = connection.value.billingConnection
        // Only the store call runs on the IO dispatcher, and execution returns to the caller's
        // context before the result is logged and delivered.
        val details = withContext(Dispatchers.IO) {
            store.createReportingDetails(params, linkType)
        }
        val dict = mapOf(
            "billingProgram" to program,
            "externalTransactionToken" to details.externalTransactionToken,
        )
        ConnectionLog.info("createBillingProgramReportingDetailsAndroid", dict)
        callback.onResult(dict)
    } catch (exception: Exception) {
        ConnectionLog.error("createBillingProgramReportingDetailsAndroid", exception)
        callback.onError(exception)
    }
}

private suspend fun ConnectionSession.deepLinkToSubscriptionsAndroid(
    sku: String,
    packageName: String,
    callback: ConnectionCallback,
) {
    try {
        store().deepLinkToSubscriptions(DeepLinkOptions(sku, packageName))
    } catch (exception: Exception) {
        ConnectionLog.error("deepLinkToSubscriptionsAndroid", exception)
        callback.onError(exception)
        // Returning here means a failed deep link never also reaches resolve.
        return
    }
    // This second try means an exception thrown by logging or by resolve itself is also sent to
    // onError.
    try {
        ConnectionLog.info("deepLinkToSubscriptionsAndroid", true)
        callback.resolve(null)
    } catch (exception: Exception) {
        ConnectionLog.error("deepLinkToSubscriptionsAndroid", exception)
        callback.onError(exception)
    }
}

// ConnectionSession reaches the two bodies above through these.
internal suspend fun ConnectionSession.runCreateBillingProgramReportingDetails(
    program: String,
    linkTypeRaw: String,
    callback: ConnectionCallback,
) = createBillingProgramReportingDetailsAndroid(program, linkTypeRaw, callback)

internal suspend fun ConnectionSession.runDeepLinkToSubscriptions(
    sku: String,
    packageName: String,
    callback: ConnectionCallback,
) = deepLinkToSubscriptionsAndroid(sku, packageName, callback)
