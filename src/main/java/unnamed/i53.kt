package unnamed

import java.io.Serializable

/** Preferences.Key: the name a preference is stored under. */
data class i53(@JvmField val a: String) : Serializable
