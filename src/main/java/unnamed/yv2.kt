package unnamed

/** A billing feature the request asked for is not supported. */
class yv2(message: String) : IapException("feature-not-supported", message)
