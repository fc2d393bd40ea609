// Stand-in for expo-crypto's CryptoModule: digests with Java's MessageDigest.
package expo.modules.crypto

import android.util.Base64
import unnamed.DigestAlgorithm
import java.security.MessageDigest

class CryptoModule {
    /** Digests the UTF-8 bytes of [data]; the text is lowercase hex or Base64 as [options] say. */
    fun digestStringAsync(algorithm: DigestAlgorithm, data: String, options: a): String {
        val digest = MessageDigest.getInstance(algorithm.algorithm).digest(data.toByteArray())
        return when (options.encoding) {
            a.Encoding.BASE64 -> Base64.encodeToString(digest, Base64.NO_WRAP)
            a.Encoding.HEX -> digest.joinToString(separator = "") { "%02x".format(it) }
        }
    }
}
