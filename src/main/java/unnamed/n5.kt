package unnamed

/** A pair of values. */
class n5(@JvmField val a: Any?, @JvmField val b: Any?)
