/*
 * Kotlin blank checks for Java: empty or whitespace-only text counts as blank, and so does null
 * for isNullOrBlank.
 */
package unnamed

/** Blank checks on text. */
object StringUtils {
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()

    @JvmStatic
    fun isNullOrBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
}

typealias StringsExt = StringUtils
