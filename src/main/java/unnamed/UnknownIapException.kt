package unnamed

/** Any other failure, keeping only its message. */
class UnknownIapException(message: String?) : IapException("unknown", message)
