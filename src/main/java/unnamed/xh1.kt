package unnamed

/** A billing choice information request: the choice asked about (a). */
class xh1(@JvmField val a: sm)
