package unnamed

/** The platform a product is sold on. */
enum class ProductPlatform {
    Android,
}
