package unnamed

/** Takes the MainThreadValue values that HandOffBlock (kind 10) hands it on the main thread. */
fun interface MainThreadHandler {
    fun handle(value: MainThreadValue)
}
