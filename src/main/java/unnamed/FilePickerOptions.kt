package unnamed

import android.net.Uri

/** What the picker is launched with; the MIME types are offered together, an empty list meaning any. */
class FilePickerOptions(
    @JvmField val initialUri: Uri?,
    @JvmField val mimeTypes: List<*>,
    @JvmField val multipleFiles: Boolean,
    @JvmField val mode: PickerMode,
)

typealias FilePickerInput = FilePickerOptions
