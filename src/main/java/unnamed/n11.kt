package unnamed

/** The result of fetching both kinds: d73 or e73 each. */
class n11(@JvmField val a: List<Any?>)
