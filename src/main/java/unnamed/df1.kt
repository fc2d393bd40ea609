package unnamed

/** A function of no arguments. */
typealias df1 = Function0<Any?>
