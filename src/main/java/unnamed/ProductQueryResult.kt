package unnamed

import com.android.billingclient.api.ProductDetails

/** The answer to one product query: the details found (a) and the misses by product id (b). */
class ProductQueryResult(@JvmField val a: List<ProductDetails>, @JvmField val b: Map<String, MissingProduct>)
