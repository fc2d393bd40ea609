package unnamed

/** ConstraintsMet. */
class t60 private constructor() : v60() {
    override fun toString() = "ConstraintsMet"

    companion object {
        @JvmField
        val a = t60()
    }
}
