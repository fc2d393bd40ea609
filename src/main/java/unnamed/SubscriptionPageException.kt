package unnamed

/** The subscription management page could not be opened. */
class SubscriptionPageException(message: String?) : IapException("service-error", message)
