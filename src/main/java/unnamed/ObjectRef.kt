package unnamed

/** A shared object reference that a lambda hands back to its caller through k. */
class ObjectRef {
    @JvmField
    var k: Any? = null
}
