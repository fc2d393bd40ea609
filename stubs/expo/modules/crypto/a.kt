// Stand-in for expo-crypto's DigestOptions: the encoding of the digest's text.
package expo.modules.crypto

class a(@JvmField val encoding: Encoding) {
    enum class Encoding {
        HEX,
        BASE64,
    }
}
