package unnamed

/** Takes the MainThreadHandler that HandOffBlock (kind 11) hands it on the main thread. */
fun interface MainThreadHandlerTaker {
    fun handle(value: MainThreadHandler)
}
