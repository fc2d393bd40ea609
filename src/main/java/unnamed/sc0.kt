package unnamed

import android.hardware.biometrics.BiometricManager
import android.os.Build
import java.util.concurrent.Executor

/**
 * androidx BiometricPrompt: the activity it shows in (l), the executor its callback runs on (m) and
 * its prompt info (n). Made from an injector it is BiometricManager instead.
 */
class sc0 private constructor(
    @JvmField val l: mc1?,
    @JvmField val m: Executor?,
    @JvmField val n: ih?,
    private val injector: ln?
) {
    constructor(activity: mc1, executor: Executor?, info: ih?) : this(activity, executor, info, null)

    constructor(injector: ln) : this(null, null, null, injector)

    /** canAuthenticate: 0 when the device can authenticate with these authenticators, else why not. */
    fun r(authenticators: Int): Int {
        val manager = injector!!.a.getSystemService(BiometricManager::class.java)!!
        return if (Build.VERSION.SDK_INT >= 30) manager.canAuthenticate(authenticators) else manager.canAuthenticate()
    }
}
