package unnamed

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

/** Preferences being edited: values by key, frozen once the edit is done. */
class ConfigHolder(private val values: MutableMap<Any?, Any?>, startFrozen: Boolean) {
    @JvmField
    val state = State(startFrozen)

    val items: Map<Any?, Any?>
        get() = values

    fun asMap(): Map<Any?, Any?> = Collections.unmodifiableMap(values)

    class State(frozen: Boolean) {
        @JvmField
        val frozen = AtomicBoolean(frozen)
    }
}
