package unnamed

/** How severe a log entry of the purchase module is, from least to most. */
enum class LogLevel {
    Debug,
    Info,
    Warn,
    Error,
}
