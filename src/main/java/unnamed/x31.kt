package unnamed

/** Takes the i41 values that cd0 (kind 2) hands it on the IO dispatcher. */
fun interface x31 {
    fun a(value: i41)
}
