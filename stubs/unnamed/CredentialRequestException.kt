package unnamed

/** Stand-in for the Credential Manager's GetCredentialException: a failed request and its type. */
open class CredentialRequestException(private val type: String, message: String?) : Exception(message) {
    fun errorType(): String = type
}
