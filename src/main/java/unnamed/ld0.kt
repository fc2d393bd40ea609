package unnamed

/** A suspend block of no arguments: invoked with its continuation. */
typealias ld0 = Function1<Any?, Any?>
