package unnamed

import android.os.Bundle
import java.util.UUID

/**
 * expo-updates RemoteLoader: loads the manifest at url. A manifest whose directive is
 * rollBackToEmbedded gives that directive; any other is the update, taken if callback agrees.
 * Each load's LoaderResult is also published on results.
 */
class RemoteLoader(private val url: String, private val scopeKey: String) : UpdatesLoader() {
    @JvmField
    val results = StateSource()

    override fun load(callback: Function1<Any?, Any?>, continuation: CoroutineContinuation): Any? =
        CoroutineBuilders.start(continuation) {
            val manifest = UpdateLoader(scopeKey).fetchManifest(url, Bundle())
            val result = if (manifest.optJSONObject("directive")?.optString("type") == "rollBackToEmbedded") {
                LoaderResult(null, RollBackToEmbeddedDirective())
            } else {
                val update = LoadedUpdate(UUID.fromString(manifest.getString("id")), manifest)
                if (callback.invoke(update) == true) LoaderResult(update, null) else LoaderResult(null, null)
            }
            results.set(result)
            result
        }
}
