package unnamed

/** A subscription (a) in a fetch of both kinds. */
class FetchedSubscription(@JvmField val product: SubscriptionProduct)
