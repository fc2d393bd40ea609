package unnamed

/** A procedure that an ProcedureQueue runs; a() runs it with the caller's continuation. */
fun interface QueuedProcedure {
    fun a(continuation: CoroutineContinuation): Any?
}
