package unnamed

/** A mutable reference that a lambda shares with its caller. */
class ValueRef : java.io.Serializable {
    @JvmField
    var value: Any? = null
}
