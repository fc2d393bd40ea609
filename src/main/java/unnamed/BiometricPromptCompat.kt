package unnamed

import android.hardware.biometrics.BiometricManager
import android.os.Build
import java.util.concurrent.Executor

/**
 * androidx BiometricPrompt: the activity it shows in, the executor its callback runs on and
 * its prompt info. Made from an injector it is BiometricManager instead.
 */
class BiometricPromptCompat private constructor(
    @JvmField val activity: FragmentActivity?,
    @JvmField val executor: Executor?,
    @JvmField val promptInfo: PromptInfo?,
    private val injector: BiometricInjector?
) {
    constructor(activity: FragmentActivity, executor: Executor?, info: PromptInfo?) : this(activity, executor, info, null)

    constructor(injector: BiometricInjector) : this(null, null, null, injector)

    /** canAuthenticate: 0 when the device can authenticate with these authenticators, else why not. */
    fun canAuthenticate(authenticators: Int): Int {
        val manager = injector!!.context.getSystemService(BiometricManager::class.java)!!
        return if (Build.VERSION.SDK_INT >= 30) manager.canAuthenticate(authenticators) else manager.canAuthenticate()
    }
}
