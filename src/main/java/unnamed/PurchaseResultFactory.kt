package unnamed

/**
 * Makes a purchase result. An instance is a request on the RequestQueue that produces one;
 * create() makes one from a verified purchase's map.
 */
class PurchaseResultFactory(private val produce: suspend () -> Any?) {
    suspend fun run(): Any? = produce()

    companion object {
        @JvmStatic
        fun create(purchase: Map<String, Any?>): PurchaseData = BillingIssueData(purchase)
    }
}
