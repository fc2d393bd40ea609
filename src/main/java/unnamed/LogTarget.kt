package unnamed

import android.util.Log
import java.io.File

/** Where log entries go: Android's log under a tag, or the updates log file in a directory. */
class LogTarget private constructor(private val tag: String?, private val file: File?) {
    constructor(tag: String) : this(tag, null)
    constructor(directory: File) : this(null, UpdatesDirectoryStore.logFile(directory))

    fun write(severity: LogSeverity, message: String, cause: Throwable?) {
        if (tag != null) {
            Log.println(severity.priority, tag, if (cause == null) message else message + "\n" + Log.getStackTraceString(cause))
        } else {
            file!!.appendText(message + "\n")
        }
    }
}
