package unnamed

/** Why a requested product came back without details. */
enum class MissingProductReason {
    NotFound,
    NoOffersAvailable,
    Unknown,
}
