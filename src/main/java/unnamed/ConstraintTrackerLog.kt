package unnamed

/** The log tag of the constraint trackers. */
object ConstraintTrackerLog {
    @JvmField
    val TAG = "WM-ConstraintTracker"
}
