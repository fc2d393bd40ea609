package unnamed

import kotlin.coroutines.CoroutineContext

/** A coroutine with no result of its own, started outside the caller's job. */
class StandaloneCoroutineImpl(parentContext: CoroutineContext, active: Boolean) : StartableCoroutine<Unit>(parentContext, active)
