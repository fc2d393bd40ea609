package unnamed

/** The log tag of the constraint trackers. */
object c60 {
    @JvmField
    val a = "WM-ConstraintTracker"
}
