package unnamed

/** Observes the values of a flow, one call each (through id0 kind 1). */
fun interface od2 {
    fun a(value: Any?)
}
