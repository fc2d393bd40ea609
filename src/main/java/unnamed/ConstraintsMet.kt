/*
 * A single shared INSTANCE stands for met constraints, since the constructor is private.
 */
package unnamed

/** ConstraintsMet. */
class ConstraintsMet private constructor() : ConstraintsState() {
    override fun toString() = "ConstraintsMet"

    companion object {
        @JvmField
        val INSTANCE = ConstraintsMet()
    }
}
