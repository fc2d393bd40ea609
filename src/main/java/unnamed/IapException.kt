package unnamed

/**
 * A failure of the purchase module, carrying the error code the JavaScript side sees.
 */
open class IapException(private val code: String, message: String?) : RuntimeException(message) {
    fun errorCode(): String = code
}
