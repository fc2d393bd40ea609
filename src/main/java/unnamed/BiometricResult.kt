package unnamed

/** BiometricPrompt.AuthenticationResult: the crypto object a and how the user authenticated (b). */
class BiometricResult(@JvmField val a: RoleHolder?, @JvmField val b: Int)
