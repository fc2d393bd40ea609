package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * A SharedPreferences file being migrated: [name], the preferences (opened on first use), and the
 * keys still to remove afterwards, null meaning all of them. [context] is there to delete the file.
 */
class PrefsHolder(@JvmField val context: Context?, @JvmField val name: String, keys: Set<String>?, open: () -> SharedPreferences) {
    @JvmField
    val preferences: Lazy<SharedPreferences> = lazy(open)

    @JvmField
    val keysToMigrate: MutableSet<String>? = keys?.toMutableSet()
}
