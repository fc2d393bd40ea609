package unnamed

/** A transaction did not validate. */
class VerificationException : IapException(CODE, "Verification failed") {
    companion object {
        const val CODE = "transaction-validation-failed"
    }
}
