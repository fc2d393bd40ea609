package unnamed

object w02 {
    /** A when over an enum reached no branch. */
    @JvmStatic
    fun a(): Nothing = throw NoWhenBranchMatchedException()
}
