package unnamed

import java.io.Serializable

/** A preferences key: entries are told apart by their name. */
data class NamedItem(@JvmField val name: String) : Serializable
