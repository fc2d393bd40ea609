package unnamed

object FlowSymbols {
    /** Marks a reference that holds no value yet (null being a value). */
    @JvmField
    val NULL_VALUE: Any = object {
        override fun toString() = "NULL"
    }
}
