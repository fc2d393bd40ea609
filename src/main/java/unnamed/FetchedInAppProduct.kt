package unnamed

/** An in-app product (a) in a fetch of both kinds. */
class FetchedInAppProduct(@JvmField val product: InAppProduct)
