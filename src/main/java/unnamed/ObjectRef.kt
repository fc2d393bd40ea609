package unnamed

/** A shared object reference that a lambda hands back to its caller through element. */
class ObjectRef {
    @JvmField
    var element: Any? = null
}
