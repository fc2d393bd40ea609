package unnamed

import java.security.cert.X509Certificate

/**
 * Finds the trusted CA certificate that issued a certificate.
 */
interface TrustRootIndex {
    /** The trust root that signed cert, or null if none is trusted. */
    fun findTrustRoot(cert: X509Certificate): X509Certificate?
}
