package unnamed

/** A callbackFlow's builder: produce() runs its producer block on the flow's producer scope (a FlowProducerScope). */
class CallbackFlowBuilder(private val block: Function2<Any?, Any?, Any?>) {
    fun produce(scope: Any?, continuation: CoroutineContinuation): Any? = block.invoke(scope, continuation)
}
