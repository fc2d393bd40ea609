package unnamed

/** Takes the jp3 values that cd0 (kind 10) hands it on the main thread. */
fun interface dj3 {
    fun a(value: jp3)
}
