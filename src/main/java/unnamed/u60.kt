package unnamed

/** ConstraintsNotMet with the stop reason a. */
data class u60(@JvmField val a: Int) : v60()
