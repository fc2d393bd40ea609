package unnamed

import android.hardware.biometrics.BiometricManager
import android.os.Build
import java.util.concurrent.Executor

/**
 * androidx BiometricPrompt: the activity it shows in (l), the executor its callback runs on (m) and
 * its prompt info (n). Made from an injector it is BiometricManager instead.
 */
class BiometricPromptCompat private constructor(
    @JvmField val l: FragmentActivity?,
    @JvmField val m: Executor?,
    @JvmField val n: PromptInfo?,
    private val injector: BiometricInjector?
) {
    constructor(activity: FragmentActivity, executor: Executor?, info: PromptInfo?) : this(activity, executor, info, null)

    constructor(injector: BiometricInjector) : this(null, null, null, injector)

    /** canAuthenticate: 0 when the device can authenticate with these authenticators, else why not. */
    fun r(authenticators: Int): Int {
        val manager = injector!!.a.getSystemService(BiometricManager::class.java)!!
        return if (Build.VERSION.SDK_INT >= 30) manager.canAuthenticate(authenticators) else manager.canAuthenticate()
    }
}
