package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** The authentication callback of an awaited prompt: its answer resumes the waiting coroutine. */
class jh(@JvmField val prompt: sc0, private val continuation: CoroutineContinuation) {
    /** Authentication succeeded. */
    fun a(result: mn) = continuation.resume(result)

    /** Authentication ended with an error (cancelled, locked out, no hardware ...). */
    fun b(code: Int, message: CharSequence) = continuation.resumeWithException(bh(message.toString(), code))
}
