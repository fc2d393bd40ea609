package unnamed

/** A queue of th4 procedures (m), run one at a time in order by CoroutineTask2 25. */
class ai0 {
    @JvmField
    val m = br()

    companion object {
        /** Runs one procedure of owner's queue. */
        @JvmStatic
        fun g(owner: ai0, procedure: th4, continuation: CoroutineContinuation): Any? = procedure.a(continuation)
    }
}
