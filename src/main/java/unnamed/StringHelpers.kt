package unnamed

/** String replacement for Java callers. */
object StringHelpers {
    /** Replaces every occurrence of [old] with [new]. */
    @JvmStatic
    fun replace(text: String, old: String, new: String): String = text.replace(old, new)
}
