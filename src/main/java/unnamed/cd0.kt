package unnamed

/**
 * A block run by withContext that hands its second value to its first, a handler: x31 (kind 2),
 * dj3 (kind 10) or ss3 (kind 11).
 */
class cd0(private val first: Any?, private val second: Any?, completion: CoroutineContinuation?, private val kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        when (kind) {
            2 -> (first as x31).a(second as i41)
            10 -> (first as dj3).a(second as jp3)
            else -> (first as ss3).a(second as dj3)
        }
        return Unit
    }
}
