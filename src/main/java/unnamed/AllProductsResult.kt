package unnamed

/** The result of fetching both kinds: FetchedInAppProduct or FetchedSubscription each. */
class AllProductsResult(@JvmField val products: List<Any?>)
