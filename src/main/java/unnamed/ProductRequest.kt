package unnamed

/** A product fetch: the product ids (a) and which kind of products they are (b). */
class ProductRequest(@JvmField val a: List<String>, @JvmField val b: ProductQueryType)
