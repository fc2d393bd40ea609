package unnamed

/** The log tag of the network request constraint controller. */
object mc5 {
    @JvmField
    val a = "WM-NetworkRequestConstr"
}
