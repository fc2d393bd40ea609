package unnamed

import android.app.Activity
import android.util.Base64
import org.json.JSONObject

/**
 * Stand-in for the Credential Manager with Google sign-in: a sign-in service that has no account
 * until a test adds one.
 */
object CredentialRequests {
    // Google accounts by email, and credentials of other kinds as they are
    private val credentials = mutableListOf<Any>()
    private var failure: Exception? = null

    /** Adds a Google account. */
    @JvmStatic
    fun addAccount(email: String) {
        credentials.add(email)
    }

    /** Adds a credential of another kind, handed out as it is. */
    @JvmStatic
    fun addCredential(credential: Any) {
        credentials.add(credential)
    }

    /** Forgets every credential and a pending failure: the device as it starts, with no account. */
    @JvmStatic
    fun reset() {
        credentials.clear()
        failure = null
    }

    /** Makes the next request fail with [error], as a cancel or a provider error does. */
    @JvmStatic
    fun failNext(error: Exception) {
        failure = error
    }

    /**
     * Answers with the first credential on the device; for a Google account, an ID token issued
     * for the requested client id and nonce.
     */
    @JvmStatic
    fun fetchCredential(activity: Activity, request: CredentialFetchRequest): CredentialResponse {
        failure?.let {
            failure = null
            throw it
        }
        val credential = credentials.firstOrNull() ?: throw NoCredentialAvailableException("No credentials available")
        if (credential !is String) {
            return CredentialResponse(credential)
        }
        val option = request.options.filterIsInstance<IdTokenRequestOption>().first()
        val claims = JSONObject().put("aud", option.serverClientId).put("email", credential).put("nonce", option.nonce)
        // An unsigned JWT: header and claims in URL-safe Base64, with an empty signature.
        val flags = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        val token =
            Base64.encodeToString("""{"alg":"none"}""".toByteArray(), flags) + "." +
                Base64.encodeToString(claims.toString().toByteArray(), flags) + "."
        return CredentialResponse(CustomCredentialEntry(IdTokenCredentials.TYPE, IdTokenCredentials(token, credential).toBundle()))
    }
}
