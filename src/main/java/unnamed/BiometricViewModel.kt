package unnamed

import java.util.concurrent.Executor

/** BiometricViewModel: what the prompt fragment shares with the code that started it. */
class BiometricViewModel {
    /** The executor the callback runs on. */
    @JvmField
    var executor: Executor? = null

    @JvmField
    var callback: BiometricCallback? = null

    @JvmField
    var promptInfo: PromptInfo? = null

    /** The crypto object (RoleHolder holding the cipher). */
    @JvmField
    var cryptoObject: RoleHolder? = null

    /** The text of the button that turns to the device credential, or null. */
    @JvmField
    var negativeButtonText: CharSequence? = null

    /** The device credential screen is up. */
    @JvmField
    var confirmingDeviceCredential = false

    /** A prompt was just dismissed, so the next one waits. */
    @JvmField
    var promptRecentlyDismissed = false
}
