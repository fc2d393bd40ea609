package unnamed

/** ConstraintsNotMet with the stop reason a. */
data class ConstraintsNotMet(@JvmField val reason: Int) : ConstraintsState()
