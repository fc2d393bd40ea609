package unnamed

/** Which products a fetch asks for: in-app (0), subscriptions (1) or both (2). */
enum class ProductQueryType {
    InApp,
    Subs,
    All,
}
