package unnamed

import kotlinx.coroutines.CoroutineScope

/** The scope that dh0.h starts its blocks in. */
class yc0(scope: CoroutineScope) : CoroutineScope by scope
