/*
 * Moves token and email through a Bundle; missing keys throw NullPointerException, not
 * GoogleIdTokenParsingException.
 */
package unnamed

import android.os.Bundle

/** Stand-in for Google's GoogleIdTokenCredential: the ID token and the account's email. */
class IdTokenCredentials(@JvmField val idToken: String, @JvmField val email: String) {
    fun toBundle(): Bundle =
        Bundle().apply {
            putString(ID_TOKEN, idToken)
            putString(ID, email)
        }

    companion object {
        const val TYPE = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        private const val ID_TOKEN = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN"
        private const val ID = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID"

        @JvmStatic
        fun fromBundle(data: Bundle): IdTokenCredentials = IdTokenCredentials(data.getString(ID_TOKEN)!!, data.getString(ID)!!)
    }
}
