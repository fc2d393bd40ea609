package unnamed

/** The network failed while talking to the store. NetworkPurchaseExeption is the same class. */
open class NetworkPurchaseException : IapException(CODE, "Network connection error") {
    companion object {
        const val CODE = "network-error"

        @JvmField
        val DEFAULT: NetworkPurchaseException = NetworkPurchaseException()
    }
}
