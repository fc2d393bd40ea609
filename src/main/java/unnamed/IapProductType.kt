package unnamed

/** The type of a product: one-time (in-app) or subscription. */
enum class IapProductType {
    InApp,
    Subs,
}
