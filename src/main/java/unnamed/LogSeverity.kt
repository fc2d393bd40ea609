package unnamed

/** How severe a log entry is, with its Android log priority. */
enum class LogSeverity(val priority: Int) {
    Debug(android.util.Log.DEBUG),
    Error(android.util.Log.ERROR),
}
