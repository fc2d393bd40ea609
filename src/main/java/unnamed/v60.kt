package unnamed

/** androidx.work ConstraintsState: met (t60) or not met with a stop reason (u60). */
sealed class v60
