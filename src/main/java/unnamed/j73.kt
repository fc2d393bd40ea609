package unnamed

/** Why a requested product came back without details. */
enum class j73 {
    NotFound,
    NoOffersAvailable,
    Unknown,
}
