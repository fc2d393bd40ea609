package unnamed

/** Stand-in for the Credential Manager's GetCredentialRequest: the options asked for. */
class CredentialFetchRequest(@JvmField val options: List<Any>)
