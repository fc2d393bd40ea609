package unnamed

/** Takes the dj3 that cd0 (kind 11) hands it on the main thread. */
fun interface ss3 {
    fun a(value: dj3)
}
