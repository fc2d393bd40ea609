package unnamed

/** The log tag of the network request constraint controller. */
object NetworkRequestConstraintLog {
    @JvmField
    val TAG = "WM-NetworkRequestConstr"
}
