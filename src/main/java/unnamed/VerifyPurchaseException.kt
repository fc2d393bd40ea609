package unnamed

/** Google Play did not confirm the purchase. VerifyPurchaseExeption is the same class. */
open class VerifyPurchaseException : IapException(CODE, "Purchase verification failed") {
    companion object {
        const val CODE = "purchase-verification-failed"

        @JvmField
        val DEFAULT: VerifyPurchaseException = VerifyPurchaseException()
    }
}
