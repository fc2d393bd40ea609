package unnamed

/** A product fetch asked for no products. */
class zv2 : IapException("empty-sku-list", "No product ids were given") {
    companion object {
        @JvmField
        val n = zv2()
    }
}
