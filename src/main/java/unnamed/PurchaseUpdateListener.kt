package unnamed

/** Told of each purchase the store delivers. */
fun interface PurchaseUpdateListener {
    fun onPurchaseUpdated(purchase: PurchaseData)
}
