/*
 * Finds the trusted certificate that issued a given certificate by reflectively calling a lookup
 * method on an X509TrustManager; two indexes are equal when both the trust manager and the method
 * are equal.
 */
package unnamed

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate

import javax.net.ssl.X509TrustManager

class CustomTrustRootIndex(
    val trustManager: X509TrustManager,
    val findByIssuerAndSignatureMethod: Method
) : TrustRootIndex {
    override fun findTrustRoot(cert: X509Certificate): X509Certificate? {
        try {
            // Invokes the method on the trust manager with the certificate as its only argument
            // and reads the trusted certificate from the returned anchor.
            val trustAnchor = findByIssuerAndSignatureMethod.invoke(trustManager, cert) as TrustAnchor
            return trustAnchor.trustedCert
        } catch (e: IllegalAccessException) {
            throw AssertionError("unable to get issues and signature", e)
        } catch (e: InvocationTargetException) {
            // An exception thrown inside the invoked method means no root was found, so the caller
            // gets null.
            return null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CustomTrustRootIndex &&
            trustManager == other.trustManager &&
            findByIssuerAndSignatureMethod == other.findByIssuerAndSignatureMethod
    }

    override fun hashCode(): Int = 31 * trustManager.hashCode() + findByIssuerAndSignatureMethod.hashCode()

    override fun toString(): String =
        "CustomTrustRootIndex(trustManager=" + trustManager +
            ", findByIssuerAndSignatureMethod=" + findByIssuerAndSignatureMethod + ")"
}
