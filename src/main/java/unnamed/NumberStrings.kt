package unnamed

/** Checks on number text. */
object NumberStrings {
    /** Whether [text] is a number that Double.parseDouble accepts. */
    @JvmStatic
    fun isValidDouble(text: String): Boolean = text.toDoubleOrNull() != null
}
