package unnamed

import kotlinx.coroutines.sync.Mutex

/**
 * A lock that suspends its waiters instead of blocking them: kotlinx's Mutex.
 */
class AsyncLock : Mutex by Mutex()
