package unnamed

/** A requested product that the store did not return: its product type (a, "inapp" or "subs") and why (b). */
class MissingProduct(@JvmField val a: String, @JvmField val b: MissingProductReason)
