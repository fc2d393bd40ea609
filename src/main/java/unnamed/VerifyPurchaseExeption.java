package unnamed;

/**
 * VerifyPurchaseException under the spelling the verification code reads; its DEFAULT is the one
 * declared there.
 */
public final class VerifyPurchaseExeption extends VerifyPurchaseException {
    private VerifyPurchaseExeption() {
    }
}
