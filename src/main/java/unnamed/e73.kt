package unnamed

/** A subscription (a) in a fetch of both kinds. */
class e73(@JvmField val a: k73)
