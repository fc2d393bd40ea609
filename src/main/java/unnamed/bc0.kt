package unnamed

/** The body of a preferences edit: a mutable copy of the preferences, changed by transform. */
class bc0(private val transform: Function1<Any?, Any?>, completion: CoroutineContinuation?) : Function2<Any?, Any?, Any?> {
    override fun invoke(preferences: Any?, continuation: Any?): Any? {
        val copy = sn2((preferences as sn2).a)
        transform.invoke(copy)
        return copy
    }
}
