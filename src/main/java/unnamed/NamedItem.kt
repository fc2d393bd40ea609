package unnamed

/** A preferences key: entries are told apart by their name. */
data class NamedItem(@JvmField val name: String)
