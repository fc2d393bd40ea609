package unnamed

/** The failure of a when that matched no branch. */
object WhenBranches {
    @JvmStatic
    fun noMatch(): Nothing = throw NoWhenBranchMatchedException()
}
