// Stand-in for expo-updates' ReloadScreenImageSource: the reload screen's image, with its declared
// size in dp and its scale (null means 1).
package expo.modules.updates.reloadscreen

import android.net.Uri

class ReloadScreenImageSource(
    val url: Uri?,
    val width: Double?,
    val height: Double?,
    val scale: Double?,
)
