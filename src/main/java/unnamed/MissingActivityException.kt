package unnamed

/** A purchase flow needs an activity and there is none. */
class MissingActivityException : IapException(CODE, "Current activity is not available") {
    companion object {
        const val CODE = "activity-unavailable"
    }
}
