package unnamed

/** A callbackFlow's builder: a() runs its producer block on the flow's producer scope (an FlowProducerScope). */
class CallbackFlowBuilder(private val block: Function2<Any?, Any?, Any?>) {
    fun a(scope: Any?, continuation: CoroutineContinuation): Any? = block.invoke(scope, continuation)
}
