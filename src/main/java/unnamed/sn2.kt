package unnamed

import java.io.Serializable
import java.util.Collections

/** DataStore Preferences: values by key (a); an edit's mutable copy is frozen once the edit is done. */
class sn2(values: Map<i53, Any?>) : Serializable {
    @JvmField
    var a: MutableMap<i53, Any?> = LinkedHashMap(values)

    fun freeze() {
        a = Collections.unmodifiableMap(a)
    }

    override fun equals(other: Any?) = other is sn2 && other.a == a

    override fun hashCode() = a.hashCode()

    override fun toString() = a.toString()
}
