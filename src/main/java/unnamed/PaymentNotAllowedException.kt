package unnamed

/** The user may not make payments. */
class PaymentNotAllowedException : IapException(CODE, "Payment not allowed") {
    companion object {
        const val CODE = "payment-not-allowed"
    }
}
