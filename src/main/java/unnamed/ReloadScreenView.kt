package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.FrameLayout
import android.widget.ImageView
import java.net.URL
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The reload screen laid over the activity while React restarts. Its scope loads the image. */
class ReloadScreenView(context: Context) : FrameLayout(context) {
    @JvmField
    var settings: ReloadScreenSettings? = null

    @JvmField
    var imageView: ImageView? = null

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density).roundToInt()

    /** Reads an http(s) URL over the network and any other (file, content) through the resolver. */
    fun loadBitmap(url: Uri): Bitmap? {
        val stream = if (url.scheme == "http" || url.scheme == "https") URL(url.toString()).openStream() else context.contentResolver.openInputStream(url)
        return stream?.use(BitmapFactory::decodeStream)
    }
}
