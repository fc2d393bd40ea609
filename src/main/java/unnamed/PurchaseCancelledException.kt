package unnamed

/** The user cancelled the purchase. */
class PurchaseCancelledException : IapException(CODE, "User cancelled the operation") {
    companion object {
        const val CODE = "user-cancelled"
    }
}
