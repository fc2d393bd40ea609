package unnamed

/** A procedure that a ProcedureQueue runs; run() runs it with the caller's continuation. */
fun interface QueuedProcedure {
    fun run(continuation: CoroutineContinuation): Any?
}
