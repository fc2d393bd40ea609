package unnamed

/** Takes the IoValue values that HandOffBlock (kind 2) hands it on the IO dispatcher. */
fun interface IoHandler {
    fun handle(value: IoValue)
}
