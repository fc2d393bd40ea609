package unnamed

/** BiometricPrompt.AuthenticationResult: the crypto object and how the user authenticated. */
class BiometricResult(@JvmField val cryptoObject: RoleHolder?, @JvmField val authenticationType: Int)
