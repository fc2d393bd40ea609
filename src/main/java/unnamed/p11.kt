package unnamed

/** The result of fetching subscriptions: k73 each. */
class p11(@JvmField val a: List<Any?>)
