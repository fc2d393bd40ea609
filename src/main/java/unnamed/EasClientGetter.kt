package unnamed

import android.content.Context
import java.util.UUID

/** Getter of the EAS client module's properties: 0 is clientID, 1 deterministicUniformValue. */
class EasClientGetter(private val module: EasClientModule, private val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        val id = clientId(module.getAppContext().contextHolder().reference.get()!!)
        // The hash, read as an unsigned 32-bit number, divided by 2^32 lies in [0, 1).
        return if (index == 0) id.toString() else (id.hashCode().toLong() and 0xffffffffL) / 4294967296.0
    }

    /** The install's client id: made once and kept in the app's preferences. */
    private fun clientId(context: Context): UUID {
        val prefs = context.getSharedPreferences("dev.expo.EASSharedPreferences", Context.MODE_PRIVATE)
        prefs.getString("eas-client-id", null)?.let { return UUID.fromString(it) }
        val id = UUID.randomUUID()
        prefs.edit().putString("eas-client-id", id.toString()).commit()
        return id
    }
}
