package unnamed

/** Stand-in for Google's ID-token option: the server client id the token is for and its nonce. */
class IdTokenRequestOption(@JvmField val serverClientId: String, @JvmField val nonce: String?)
