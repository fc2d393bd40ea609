package unnamed

import android.util.Log

/** androidx.work Logger: get() gives it, debug() writes a debug line. */
class WorkLogger {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val logger = WorkLogger()

        @JvmStatic
        fun get(): WorkLogger = logger
    }
}
