package unnamed

object AuthenticatorTypes {
    /** Whether the authenticators include DEVICE_CREDENTIAL (PIN, pattern or password). */
    @JvmStatic
    fun I(authenticators: Int): Boolean = authenticators and 32768 != 0
}
