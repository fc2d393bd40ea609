package unnamed

import android.content.Context

/** BiometricManager's injector: the context it reads the system's biometric state from. */
class BiometricInjector(@JvmField val context: Context)
