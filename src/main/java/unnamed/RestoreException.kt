/*
 * An IapException for failed restores; its code is "sync-error", not "restore".
 */
package unnamed

/** Restoring purchases failed. */
class RestoreException : IapException(CODE, "Restore failed") {
    companion object {
        const val CODE = "sync-error"
    }
}
