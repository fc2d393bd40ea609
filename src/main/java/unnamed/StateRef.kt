package unnamed

/** The state of one dropWhile collection: set once a value has passed. */
class StateRef {
    @JvmField
    var matched = false
}
