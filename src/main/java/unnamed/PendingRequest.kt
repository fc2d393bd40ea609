package unnamed

/**
 * A purchase flow awaiting its result: the products asked for, the waiting request, and a
 * callback that also gets the outcome.
 */
class PendingRequest(
    @JvmField val skus: List<String>,
    @JvmField val resumable: PurchaseWaiter,
    @JvmField val callback: (ResultBox) -> Unit,
)
