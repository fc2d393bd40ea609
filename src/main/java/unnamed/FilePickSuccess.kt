package unnamed

import expo.modules.filesystem.FileSystemPath

/** The picked entries: files in file mode, the directory in directory mode. */
class FilePickSuccess(@JvmField val picked: List<FileSystemPath>) : FilePickerResult() {
    val uris: List<FileSystemPath>
        get() = picked
}

typealias FilePickerResultSuccess = FilePickSuccess
