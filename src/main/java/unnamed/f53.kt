package unnamed

/**
 * The update that a preferences DataStore runs (its one body, kind 1): action gives the new
 * preferences, which are frozen before they are stored.
 */
class f53(private val action: Function2<Any?, Any?, Any?>, completion: CoroutineContinuation?, kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(preferences: Any?, continuation: Any?): Any? =
        CoroutineBuilders.start(continuation as CoroutineContinuation) {
            val updated = CoroutineBuilders.call(action, preferences) as sn2
            updated.freeze()
            updated
        }
}
