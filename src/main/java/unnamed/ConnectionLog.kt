package unnamed

/** Logs what each purchase call of the session gave, under the module's tag. */
object ConnectionLog {
    private const val TAG = "ExpoIapModule"

    fun debug(call: String, value: Any?) = IapLogger.log(LogLevel.Debug, "$call: $value", null, TAG)

    fun info(call: String, value: Any?) = IapLogger.log(LogLevel.Info, "$call: $value", null, TAG)

    fun logResult(call: String, value: Any?) = info(call, value)

    fun error(call: String, error: Throwable) = IapLogger.log(LogLevel.Error, "$call failed: ${error.message}", error, TAG)

    fun logError(call: String, error: Throwable) = error(call, error)
}
