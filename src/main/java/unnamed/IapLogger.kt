package unnamed

import android.util.Log

typealias IapLogLevel = LogLevel

/** The purchase module's log, on Android's log. */
object IapLogger {
    @JvmStatic
    fun log(level: LogLevel, message: String, error: Throwable?, tag: String) {
        // Log.DEBUG, INFO, WARN and ERROR follow each other as the levels do.
        val priority = Log.DEBUG + level.ordinal
        Log.println(priority, tag, if (error == null) message else message + "\n" + Log.getStackTraceString(error))
    }
}
