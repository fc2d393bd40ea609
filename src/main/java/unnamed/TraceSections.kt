package unnamed

import android.os.Trace

object TraceSections {
    /** Opens the trace section "<prefix><class name><suffix>"; the caller ends it with Trace.endSection. */
    @JvmStatic
    fun begin(suffix: String, prefix: String, owner: Class<*>) {
        Trace.beginSection(prefix + owner.simpleName + suffix)
    }
}
