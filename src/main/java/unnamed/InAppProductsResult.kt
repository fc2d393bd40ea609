package unnamed

/** The result of fetching in-app products: InAppProduct each. */
class InAppProductsResult(@JvmField val products: List<Any?>)
