package unnamed

import java.io.File
import java.util.Date
import java.util.TimeZone
import org.json.JSONObject

/** The updates directory (the app's files directory) and the updates log kept in it, one JSON entry per line. */
class UpdatesDirectoryStore(private val directory: File) {
    /** Cleans the directory: drops the log entries logged before [before]; their timestamps are read in [zone]. */
    fun clean(before: Date, zone: TimeZone) {
        val file = logFile(directory)
        if (!file.exists()) return
        val format = UpdatesLogFormatter.dateFormat(zone)
        val kept = file.readLines().filter { it.isNotBlank() && !format.parse(JSONObject(it).getString("timestamp"))!!.before(before) }
        file.writeText(kept.joinToString("") { it + "\n" })
    }

    companion object {
        fun logFile(directory: File) = File(directory, "dev.expo.updates.log")
    }
}
