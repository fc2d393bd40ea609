// Stand-in for Expo's file picking options: where the picker starts, which MIME types it offers
// and whether several files may be picked.
package expo.modules.filesystem

import android.net.Uri

class PickFileOptions(
    @JvmField val initialUri: Uri? = null,
    @JvmField val mimeTypes: List<String>? = null,
    @JvmField val multipleFiles: Boolean = false,
)
