/*
 * Pairs a mutable value map with an atomic frozen flag kept in State. Equality and hashing use
 * only the map, so frozenness never affects them.
 */
package unnamed

import java.io.Serializable
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

/** DataStore Preferences: values by key (NamedItem), frozen once the edit is done. */
class ConfigHolder(private val values: MutableMap<Any?, Any?>, startFrozen: Boolean) : Serializable {
    @JvmField
    val state = State(startFrozen)

    val items: Map<Any?, Any?>
        get() = values

    /**
     * A read-only view that stays live: later changes to values show through it.
     */
    fun asMap(): Map<Any?, Any?> = Collections.unmodifiableMap(values)

    override fun equals(other: Any?) = other is ConfigHolder && other.values == values

    override fun hashCode() = values.hashCode()

    class State(frozen: Boolean) : Serializable {
        @JvmField
        val frozen = AtomicBoolean(frozen)
    }
}
