package unnamed

/** A DataStore state: reading failed with readException at version. */
class ReadFailure(@JvmField val readException: Throwable, @JvmField val version: Int)
