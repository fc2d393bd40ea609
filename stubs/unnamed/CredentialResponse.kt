package unnamed

/** Stand-in for the Credential Manager's GetCredentialResponse: the credential handed out. */
class CredentialResponse(@JvmField val credential: Any)
