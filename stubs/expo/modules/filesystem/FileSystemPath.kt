// Stand-in for Expo's FileSystemPath (expo-file-system): a file or directory named by its URI,
// worked on as a file on disk.
package expo.modules.filesystem

import android.net.Uri
import java.io.File

open class FileSystemPath(@JvmField val uri: Uri) {
    /** The entry on disk that this path names. */
    fun W(): PathEntry = PathEntry(File(uri.path!!))
}
