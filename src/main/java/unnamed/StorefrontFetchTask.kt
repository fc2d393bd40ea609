/*
 * Fetches the storefront string through the connection's request runner once the billing client
 * exists and is ready. Otherwise it throws the shared not-ready error.
 */
package unnamed

import java.util.concurrent.CancellationException

internal class StorefrontFetchTask(private val owner: BillingConnection) {
    suspend fun fetch(): String {
        val client = owner.billingClient ?: throw ConnectionNotReadyError.instance
        if (!client.isReady) {
            throw ConnectionNotReadyError.instance
        }
        return try {
            owner.requestRunner.execute(
                client,
                ListenerTask(15, client),
            )
        } catch (ce: CancellationException) {
            // Cancellation is rethrown untouched, so it is never logged or wrapped.
            throw ce
        } catch (e: Exception) {
            // An existing IapException is kept as is, and other exceptions are wrapped using their
            // message.
            val iapException = e as? IapException ?: UnknownIapException(e.message)
            IapLogger.log(
                IapLogLevel.Warn,
                "getStorefront failed: ${iapException.message}",
                null,
                "OpenIapModule",
            )
            throw iapException
        }
    }
}
