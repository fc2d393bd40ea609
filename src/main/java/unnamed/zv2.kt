package unnamed

/** A product fetch asked for no products. */
class zv2 : IapException("empty-sku-list", "SKU list cannot be empty") {
    companion object {
        @JvmField
        val n = zv2()
    }
}
