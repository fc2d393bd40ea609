package unnamed

import kotlinx.coroutines.sync.Mutex

/** A client of the billing service whose calls run one at a time, under [mutex] (DisconnectCoroutine 1). */
class ServiceClient {
    val mutex = Mutex()
}
