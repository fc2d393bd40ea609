package unnamed

import android.os.Bundle
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Fetches update manifests for one scope. */
class UpdateLoader(@JvmField val scopeKey: String) {
    /** GETs the manifest at [url] with [headers] added to the request; a non-2xx answer throws. */
    suspend fun fetchManifest(url: String, headers: Bundle): JSONObject = withContext(Dispatchers.IO) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.setRequestProperty("Accept", "application/json")
            for (name in headers.keySet()) connection.setRequestProperty(name, headers.getString(name))
            val code = connection.responseCode
            if (code !in 200..299) throw java.io.IOException("Manifest request failed (HTTP $code)")
            JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        } finally {
            connection.disconnect()
        }
    }
}
