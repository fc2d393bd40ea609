package unnamed

import kotlinx.coroutines.CompletableDeferred

/** A request on the RequestQueue and where its result goes. */
class QueuedRequest(@JvmField val factory: PurchaseResultFactory, @JvmField val deferred: CompletableDeferred<Any?>)
