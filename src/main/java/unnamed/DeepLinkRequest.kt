package unnamed

/** Which subscription page to open: [sku] in [packageName]; null parts fall back to defaults. */
class DeepLinkRequest(@JvmField val sku: String?, @JvmField val packageName: String?)

typealias DeepLinkOptions = DeepLinkRequest
