package unnamed

/** The final state of a DataStore whose scope has ended; nothing reads or writes after it. */
class FinalState(@JvmField val finalException: Throwable)
