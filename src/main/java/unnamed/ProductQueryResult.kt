package unnamed

import com.android.billingclient.api.ProductDetails

/** The answer to one product query: the details found and the misses by product id. */
class ProductQueryResult(@JvmField val details: List<ProductDetails>, @JvmField val misses: Map<String, MissingProduct>)
