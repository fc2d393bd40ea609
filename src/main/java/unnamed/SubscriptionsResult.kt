package unnamed

/** The result of fetching subscriptions: SubscriptionProduct each. */
class SubscriptionsResult(@JvmField val products: List<Any?>)
