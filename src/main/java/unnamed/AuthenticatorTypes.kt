package unnamed

import android.hardware.biometrics.BiometricManager

object AuthenticatorTypes {
    /** Whether the authenticators include DEVICE_CREDENTIAL (PIN, pattern or password). */
    @JvmStatic
    fun isDeviceCredentialAllowed(authenticators: Int): Boolean = authenticators and BiometricManager.Authenticators.DEVICE_CREDENTIAL != 0
}
