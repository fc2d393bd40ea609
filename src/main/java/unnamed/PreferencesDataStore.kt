package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/** A preferences DataStore as Java code uses it: store is the store, editing is set while an edit runs. */
class PreferencesDataStore(@JvmField val store: DataStoreCore) {
    @JvmField
    val editing = AtomicBoolean(false)
}
