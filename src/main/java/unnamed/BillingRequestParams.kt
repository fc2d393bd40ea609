package unnamed

import java.io.Serializable

/** The products a purchase flow is opened for. */
class BillingRequestParams(@JvmField val skus: List<String>) : Serializable
