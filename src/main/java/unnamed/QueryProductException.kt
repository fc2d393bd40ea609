/*
 * An IapException with code "query-product", raised when product queries fail.
 */
package unnamed

/** Querying products failed. */
class QueryProductException : IapException(CODE, "Failed to query product") {
    companion object {
        const val CODE = "query-product"
    }
}
