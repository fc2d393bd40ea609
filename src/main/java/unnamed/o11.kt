package unnamed

/** The result of fetching in-app products: x63 each. */
class o11(@JvmField val a: List<Any?>)
