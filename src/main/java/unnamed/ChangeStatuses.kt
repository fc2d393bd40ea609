/*
 * Holds one shared ChangeStatus, with reason 0, for reuse wherever a condition stays unchanged.
 */
package unnamed

object ChangeStatuses {
    @JvmField
    val UNCHANGED = ChangeStatus(0)
}
