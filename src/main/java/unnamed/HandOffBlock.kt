package unnamed

/**
 * A block run by withContext that hands its second value to its first, a handler: IoHandler (kind 2),
 * MainThreadHandler (kind 10) or MainThreadHandlerTaker (kind 11).
 */
class HandOffBlock(private val first: Any?, private val second: Any?, completion: CoroutineContinuation?, private val kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        when (kind) {
            2 -> (first as IoHandler).handle(second as IoValue)
            10 -> (first as MainThreadHandler).handle(second as MainThreadValue)
            else -> (first as MainThreadHandlerTaker).handle(second as MainThreadHandler)
        }
        return Unit
    }
}
