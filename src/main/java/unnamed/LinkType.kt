package unnamed

/** Where an external transaction's link leads. */
enum class LinkType {
    ExternalLink,
    InApp,
}
