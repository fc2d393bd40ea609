package unnamed

import android.util.Log

/** androidx.work Logger: k() gives it, f() writes a debug line. */
class WorkLogger {
    fun f(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val logger = WorkLogger()

        @JvmStatic
        fun k(): WorkLogger = logger
    }
}
