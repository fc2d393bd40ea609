package unnamed

/** A product fetch asked for no products. */
class EmptySkuListException : IapException("empty-sku-list", "SKU list cannot be empty") {
    companion object {
        @JvmField
        val INSTANCE = EmptySkuListException()
    }
}
