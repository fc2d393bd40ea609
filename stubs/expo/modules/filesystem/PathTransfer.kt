// Stand-in for Expo's copy and move of files: the work runs on the IO dispatcher.
package expo.modules.filesystem

import expo.modules.kotlin.exception.CodedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class PathTransfer(
    private val destination: File,
    private val overwrite: Boolean,
    private val move: Boolean,
) {
    /** Copies (or moves) [source] to the destination; returns Unit or COROUTINE_SUSPENDED. */
    fun execute(source: File, continuation: Continuation<Any?>): Any? =
        suspend { withContext(Dispatchers.IO) { relocate(source) } }
            .startCoroutineUninterceptedOrReturn(continuation)

    private fun relocate(source: File) {
        if (!source.exists()) {
            throw CodedException("ERR_FILE_NOT_FOUND", "'${source.path}' does not exist", null)
        }
        if (destination.exists()) {
            if (!overwrite) {
                throw CodedException("ERR_DESTINATION_EXISTS", "Destination '${destination.path}' already exists", null)
            }
            destination.deleteRecursively()
        }
        // A move first tries a rename; a copy, or a rename that failed, copies the whole tree.
        if (!(move && source.renameTo(destination))) {
            source.copyRecursively(destination)
            if (move) {
                source.deleteRecursively()
            }
        }
    }
}
