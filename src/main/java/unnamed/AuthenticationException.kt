package unnamed

/** An authentication that ended without a result; a is the prompt's error code. */
class AuthenticationException(message: String, @JvmField val errorCode: Int) : Exception(message)
