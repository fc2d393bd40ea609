package unnamed

/** androidx.work ConstraintsState: met (ConstraintsMet) or not met with a stop reason (ConstraintsNotMet). */
sealed class ConstraintsState
