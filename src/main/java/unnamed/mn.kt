package unnamed

/** BiometricPrompt.AuthenticationResult: the crypto object a and how the user authenticated (b). */
class mn(@JvmField val a: h84?, @JvmField val b: Int)
