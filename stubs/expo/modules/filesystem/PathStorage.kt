// Stand-in for Expo's storage view of an entry: the file tree on disk rooted at it.
package expo.modules.filesystem

import unnamed.RelocationTarget
import java.io.File

class PathStorage(private val root: File) {
    fun getRoot(): File = root

    /** Plans a copy of [source] to the target (into it when the target is a directory). */
    fun transfer(source: File, target: RelocationTarget): PathTransfer =
        PathTransfer(target.destinationFor(source), target.overwrite, false)
}
