package unnamed

import kotlinx.coroutines.CoroutineScope

/** The scope that ParallelJoin.joinAll starts its blocks in. */
class ParallelScope(scope: CoroutineScope) : CoroutineScope by scope
