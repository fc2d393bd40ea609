package unnamed

/** Writes every log entry to each of its targets. */
class Logger(private val targets: List<LogTarget>) {
    fun log(severity: LogSeverity, message: String, cause: Throwable?) {
        for (target in targets) target.write(severity, message, cause)
    }

    /** Logs an error entry with its code and, when given, the update it concerns. */
    fun log(message: String, cause: Exception?, code: LogErrorCode, updateId: String?) =
        log(LogSeverity.Error, UpdatesLogFormatter.format(message, code, LogSeverity.Error, updateId, null, cause), cause)
}

typealias ExpoLogger = Logger
