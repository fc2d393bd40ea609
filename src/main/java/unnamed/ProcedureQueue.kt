package unnamed

/** A queue of QueuedProcedure procedures, run one at a time in order by CoroutineTask2 25. */
class ProcedureQueue {
    @JvmField
    val queue = MessageChannel()

    companion object {
        /** Runs one procedure of owner's queue. */
        @JvmStatic
        fun run(owner: ProcedureQueue, procedure: QueuedProcedure, continuation: CoroutineContinuation): Any? = procedure.run(continuation)
    }
}
