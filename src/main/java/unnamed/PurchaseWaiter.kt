package unnamed

import kotlin.coroutines.Continuation

/** The suspended purchase request, resumed once with its outcome. */
class PurchaseWaiter(private val continuation: Continuation<Any?>) {
    fun resume(value: Any?) = continuation.resumeWith(Result.success(value))

    fun resumeWithException(error: Throwable) = continuation.resumeWith(Result.failure(error))
}
