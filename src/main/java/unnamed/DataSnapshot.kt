package unnamed

/** A DataStore state: data b as read or written at version, with its hash c at that time. */
class DataSnapshot(@JvmField val c: Int, @JvmField val version: Int, @JvmField val b: Any?)
