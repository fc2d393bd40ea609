package unnamed

import android.content.Context
import android.net.Uri
import expo.modules.kotlin.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URI

/** The asset module: resolves an asset to a local file, downloading it when needed. */
class AssetResolverModule : ModuleDefinitionBase() {
    companion object {
        /**
         * Saves the asset at [uri] as [localFile] and returns the file's URI. A file:///android_res/
         * URI is read from the app's resources, any other from its URL.
         */
        @JvmStatic
        suspend fun downloadAsset(owner: AssetResolverModule, appContext: AppContext, uri: URI, localFile: File): Uri =
            withContext(Dispatchers.IO) {
                val context = appContext.contextHolder().reference.get() as Context
                val path = uri.toString()
                val input =
                    if (path.startsWith("file:///android_res/")) {
                        // file:///android_res/<type>/<name>.<ext> names the resource <type>/<name>.
                        val (type, file) = path.removePrefix("file:///android_res/").split("/", limit = 2)
                        val id = context.resources.getIdentifier(file.substringBeforeLast('.'), type, context.packageName)
                        context.resources.openRawResource(id)
                    } else {
                        uri.toURL().openConnection().getInputStream()
                    }
                // Written aside first, so a broken download never leaves a partial asset behind.
                val partial = File(localFile.path + ".part")
                localFile.parentFile?.mkdirs()
                input.use { source -> partial.outputStream().use { source.copyTo(it) } }
                partial.renameTo(localFile)
                Uri.fromFile(localFile)
            }
    }
}
