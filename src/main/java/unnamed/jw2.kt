package unnamed

/** The billing client is missing or not ready (jw2.n, the shared instance). */
typealias jw2 = BillingNotReadyException
