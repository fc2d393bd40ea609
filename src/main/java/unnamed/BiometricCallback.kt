package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** The authentication callback of an awaited prompt: its answer resumes the waiting coroutine. */
class BiometricCallback(@JvmField val prompt: BiometricPromptCompat, private val continuation: CoroutineContinuation) {
    /** Authentication succeeded. */
    fun onSucceeded(result: BiometricResult) = continuation.resume(result)

    /** Authentication ended with an error (cancelled, locked out, no hardware ...). */
    fun onError(code: Int, message: CharSequence) = continuation.resumeWithException(AuthenticationException(message.toString(), code))
}
