package unnamed

/** The update callback of a remote load (the one body, number 26): take an update unless it is the one running. */
class RemoteUpdateCallback(kind: Int, private val controller: UpdatesController) : Function1<Any?, Any?> {
    override fun invoke(update: Any?): Any? = (update as LoadedUpdate).id != controller.launchedUpdate()?.id
}
