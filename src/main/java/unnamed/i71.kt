package unnamed

import android.util.Log

/** androidx.work Logger: k() gives it, f() writes a debug line. */
class i71 {
    fun f(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val logger = i71()

        @JvmStatic
        fun k(): i71 = logger
    }
}
