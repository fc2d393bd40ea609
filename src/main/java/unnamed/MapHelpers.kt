package unnamed

/** Map building for Java callers; maps keep insertion order. */
object MapHelpers {
    @JvmStatic
    fun mapOf(pairs: Array<out Pair<Any?, Any?>>): Map<Any?, Any?> = linkedMapOf(*pairs)

    /** The entries of [first], then those of [second], which win on equal keys. */
    @JvmStatic
    fun plus(first: Map<*, *>, second: Map<*, *>): LinkedHashMap<Any?, Any?> =
        LinkedHashMap<Any?, Any?>(first).apply { putAll(second) }
}
