package unnamed

/** A product fetch: the product ids and which kind of products they are. */
class ProductRequest(@JvmField val skus: List<String>, @JvmField val type: ProductQueryType)
