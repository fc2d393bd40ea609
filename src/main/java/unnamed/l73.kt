package unnamed

/** The type of a product: one-time (in-app) or subscription. */
enum class l73 {
    InApp,
    Subs,
}
