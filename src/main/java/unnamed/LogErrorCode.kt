package unnamed

/** The error code an updates log entry carries. */
enum class LogErrorCode {
    None,
    UpdateFailedToLoad,
}

typealias UpdatesErrorCode = LogErrorCode
