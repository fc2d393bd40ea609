package unnamed

object PickerDefaults {
    /** The MIME filter that matches every type. */
    @JvmField
    val filter: List<String> = listOf("*/*")
}
