package unnamed

/** A billing feature the request asked for is not supported. */
class FeatureNotSupportedException(message: String) : IapException("feature-not-supported", message)
