package unnamed

/** A queue of QueuedProcedure procedures (m), run one at a time in order by CoroutineTask2 25. */
class ProcedureQueue {
    @JvmField
    val m = MessageChannel()

    companion object {
        /** Runs one procedure of owner's queue. */
        @JvmStatic
        fun g(owner: ProcedureQueue, procedure: QueuedProcedure, continuation: CoroutineContinuation): Any? = procedure.a(continuation)
    }
}
