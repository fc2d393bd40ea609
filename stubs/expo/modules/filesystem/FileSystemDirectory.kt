// Stand-in for Expo's FileSystemDirectory: a directory on disk.
package expo.modules.filesystem

import android.net.Uri

class FileSystemDirectory(uri: Uri) : FileSystemPath(uri)
