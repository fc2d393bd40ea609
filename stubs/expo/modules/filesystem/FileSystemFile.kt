// Stand-in for Expo's FileSystemFile: a file on disk.
package expo.modules.filesystem

import android.net.Uri
import android.util.Base64

class FileSystemFile(uri: Uri) : FileSystemPath(uri) {
    /** Reads the whole file: "base64" gives its bytes in Base64, any other encoding its UTF-8 text. */
    fun i0(encoding: String): String {
        val file = W().file
        return if (encoding == "base64") {
            Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        } else {
            file.readText()
        }
    }
}
