package unnamed

import java.nio.charset.Charset

/** The charset text is encoded with. */
object TextCharsets {
    @JvmField
    val DEFAULT: Charset = Charsets.UTF_8
}
