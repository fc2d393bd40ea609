package unnamed

/**
 * The billing client is missing or not ready. One shared instance serves every such failure.
 */
class BillingNotReadyException : IapException(CODE, MESSAGE) {
    companion object {
        const val CODE = "init-connection"
        const val MESSAGE = "Billing client is not ready; initialize the connection first"

        @JvmField
        val instance = BillingNotReadyException()

        val notReady: BillingNotReadyException
            get() = instance
    }
}

typealias ConnectionNotReadyError = BillingNotReadyException
typealias BillingExceptions = BillingNotReadyException
