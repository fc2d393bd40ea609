// Stand-in for Google Play Billing's QueryProductDetailsResult: the products found and those not fetched.
package com.android.billingclient.api

class QueryProductDetailsResult(val productDetailsList: List<ProductDetails>, val unfetchedProductList: List<UnfetchedProduct>)
