/*
 * Builds the updates log entries as one-line JSON objects. UpdatesDirectoryStore parses their
 * timestamps back with the same dateFormat when it cleans, so the pattern here and the zone passed
 * there must match.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

/** Formats updates log entries as one-line JSON objects stamped with the current time. */
object UpdatesLogFormatter {
    /**
     * Each call builds a fresh formatter. The pattern carries no zone offset, so a timestamp
     * parses back to the instant it was written only when it is read in the zone it was written
     * in.
     */
    fun dateFormat(zone: TimeZone) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).apply { timeZone = zone }

    fun format(message: String, code: LogErrorCode, severity: LogSeverity, updateId: String?, assetId: String?, cause: Throwable?): String {
        val entry = JSONObject()
            .put("timestamp", dateFormat(TimeZoneRef.instance).format(Date()))
            .put("message", message)
            .put("code", code.name)
            .put("level", severity.name.lowercase(Locale.ROOT))
        // When updateId, assetId or cause is null, its key is left out of the object rather than
        // written as JSON null.
        updateId?.let { entry.put("updateId", it) }
        assetId?.let { entry.put("assetId", it) }
        cause?.let { entry.put("stacktrace", JSONArray(it.stackTrace.map(StackTraceElement::toString))) }
        return entry.toString()
    }
}
