package unnamed

import kotlinx.coroutines.CoroutineStart

/** How a coroutine starts, as kotlinx's CoroutineStart. */
enum class m90(val start: CoroutineStart) {
    /** Runs in the caller's thread up to its first suspension. */
    UNDISPATCHED(CoroutineStart.UNDISPATCHED),
}
