package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/** A preferences DataStore as Java code uses it: c is the store, b is set while an edit runs. */
class PreferencesDataStore(@JvmField val c: DataStoreCore) {
    @JvmField
    val b = AtomicBoolean(false)
}
