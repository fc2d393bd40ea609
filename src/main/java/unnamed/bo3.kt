package unnamed

/** A DataStore state: reading failed with readException at version. */
class bo3(@JvmField val readException: Throwable, @JvmField val version: Int)
