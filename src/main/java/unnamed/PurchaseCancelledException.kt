package unnamed

/** The user cancelled the purchase. */
class PurchaseCancelledException : IapException(CODE, "Purchase was cancelled by the user") {
    companion object {
        const val CODE = "user-cancelled"
    }
}
