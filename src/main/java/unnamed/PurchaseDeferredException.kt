package unnamed

/** The purchase waits for a payment that is not done yet. */
class PurchaseDeferredException : IapException(CODE, "Purchase was deferred") {
    companion object {
        const val CODE = "deferred-payment"
    }
}
