package unnamed

import android.os.Bundle

/** Stand-in for the Credential Manager's CustomCredential: a credential type and its data. */
class CustomCredentialEntry(@JvmField val type: String, @JvmField val data: Bundle)
