/*
 * Throws IllegalStateException; the Nothing return type lets Kotlin callers end a branch with it.
 */
package unnamed

object StateChecks {
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}

typealias ErrorHandling = StateChecks
