package unnamed

import com.android.billingclient.api.ProductDetails

/** An in-app product as the store module reports it; status is set when the store had no details. */
class InAppProduct(
    @JvmField val currency: String,
    @JvmField val debugDescription: String?,
    @JvmField val description: String,
    @JvmField val displayName: String?,
    @JvmField val displayPrice: String,
    @JvmField val id: String,
    @JvmField val nameAndroid: String,
    @JvmField val platform: ProductPlatform,
    @JvmField val price: Double?,
    @JvmField val status: MissingProductReason?,
    @JvmField val oneTimePurchaseOffer: ProductDetails.OneTimePurchaseOfferDetails?,
    @JvmField val title: String,
    @JvmField val type: IapProductType,
) {
    /** The form with a mask of defaulted arguments: bit i set gives argument i its default (null or ""). */
    constructor(
        currency: String, debugDescription: String?, description: String, displayName: String?, displayPrice: String,
        id: String, nameAndroid: String, platform: ProductPlatform, price: Double?, status: MissingProductReason?,
        oneTimePurchaseOffer: ProductDetails.OneTimePurchaseOfferDetails?, title: String, type: IapProductType, mask: Int,
    ) : this(
        if (mask and 1 != 0) "" else currency,
        if (mask and 2 != 0) null else debugDescription,
        if (mask and 4 != 0) "" else description,
        if (mask and 8 != 0) null else displayName,
        if (mask and 16 != 0) "" else displayPrice,
        id,
        if (mask and 64 != 0) "" else nameAndroid,
        platform,
        if (mask and 256 != 0) null else price,
        if (mask and 512 != 0) null else status,
        if (mask and 1024 != 0) null else oneTimePurchaseOffer,
        if (mask and 2048 != 0) "" else title,
        type,
    )
}
