package unnamed

/** A shared Int that a lambda hands back to its caller through value. */
class IntValueRef {
    @JvmField
    var value = 0
}
