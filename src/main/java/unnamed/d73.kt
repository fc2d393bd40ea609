package unnamed

/** An in-app product (a) in a fetch of both kinds. */
class d73(@JvmField val a: x63)
