package unnamed

/** Stand-in for the Credential Manager's cancellation: the user closed the sign-in sheet. */
class SignInCancelledException(message: String?) :
    CredentialRequestException("android.credentials.GetCredentialException.TYPE_USER_CANCELED", message)
