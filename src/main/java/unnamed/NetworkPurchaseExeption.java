package unnamed;

/**
 * NetworkPurchaseException under the spelling the verification code reads; its DEFAULT is the one
 * declared there.
 */
public final class NetworkPurchaseExeption extends NetworkPurchaseException {
    private NetworkPurchaseExeption() {
    }
}
