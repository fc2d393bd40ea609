package unnamed

/** A procedure that an ai0 runs; a() runs it with the caller's continuation. */
fun interface th4 {
    fun a(continuation: CoroutineContinuation): Any?
}
