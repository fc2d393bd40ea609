package unnamed

/** Told of each purchase that failed. */
fun interface PurchaseErrorListener {
    fun onPurchaseError(error: Throwable)
}
