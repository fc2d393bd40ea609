package unnamed

/** The final state of a DataStore whose scope has ended; nothing reads or writes after it. */
class n61(@JvmField val finalException: Throwable)
