package unnamed

/** A DataStore state: data (value) as read or written at version, with its hash at that time. */
class DataSnapshot(@JvmField val dataHash: Int, @JvmField val version: Int, @JvmField val value: Any?)
