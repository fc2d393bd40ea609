package unnamed

/** A requested product that the store did not return: its product type (a, "inapp" or "subs") and why (b). */
class rx2(@JvmField val a: String, @JvmField val b: j73)
