package unnamed

/** A shared Int that a lambda hands back to its caller through k (also read as value). */
class IntValueRef {
    @JvmField
    var k = 0

    var value: Int
        get() = k
        set(v) {
            k = v
        }
}
