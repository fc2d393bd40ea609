/*
 * Deletes a named SharedPreferences file and reports a failed deletion as an IOException instead
 * of a false result.
 */
package unnamed

import android.content.Context
import java.io.IOException

/** Removes SharedPreferences files. */
object PrefsCleaner {
    @JvmStatic
    fun deleteSharedPreferences(context: Context, name: String) {
        if (!context.deleteSharedPreferences(name)) {
            throw IOException("Unable to delete SharedPreferences: $name")
        }
    }
}
