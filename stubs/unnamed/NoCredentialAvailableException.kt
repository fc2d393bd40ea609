package unnamed

/** Stand-in for the Credential Manager's NoCredentialException: no account can answer the request. */
class NoCredentialAvailableException(message: String?) :
    CredentialRequestException("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", message)
