package unnamed

import expo.modules.filesystem.PathEntry
import java.io.File

/** Where a copy or move goes: the destination entry, whether it may be replaced, and whether it is a directory. */
class RelocationTarget(
    @JvmField val entry: PathEntry,
    @JvmField val overwrite: Boolean,
    @JvmField val isDirectory: Boolean,
) {
    /** A directory destination receives the source under its own name; otherwise the source becomes the destination. */
    fun destinationFor(source: File): File = if (isDirectory) File(entry.file, source.name) else entry.file
}
