// Stand-in for Expo's unified file interface: one entry (file or directory tree) on disk.
package expo.modules.filesystem

import unnamed.RelocationTarget
import java.io.File
import kotlin.coroutines.Continuation

class PathEntry(@JvmField val file: File) {
    /** The storage rooted at this entry. */
    fun getStorage(): PathStorage = PathStorage(file)

    /** Moves this entry to the target; returns Unit or COROUTINE_SUSPENDED, then resumes [continuation]. */
    fun moveTo(target: RelocationTarget, continuation: Continuation<Any?>): Any? =
        PathTransfer(target.destinationFor(file), target.overwrite, true).execute(file, continuation)
}
