package unnamed

/** A requested product that the store did not return: its product type ("inapp" or "subs") and why. */
class MissingProduct(@JvmField val productType: String, @JvmField val reason: MissingProductReason)
