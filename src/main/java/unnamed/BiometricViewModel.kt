package unnamed

import java.util.concurrent.Executor

/** BiometricViewModel: what the prompt fragment shares with the code that started it. */
class BiometricViewModel {
    /** The executor the callback runs on. */
    @JvmField
    var b: Executor? = null

    @JvmField
    var c: BiometricCallback? = null

    @JvmField
    var d: PromptInfo? = null

    /** The crypto object (RoleHolder holding the cipher). */
    @JvmField
    var e: RoleHolder? = null

    /** The text of the button that turns to the device credential, or null. */
    @JvmField
    var i: CharSequence? = null

    /** The device credential screen is up. */
    @JvmField
    var l = false

    /** A prompt was just dismissed, so the next one waits. */
    @JvmField
    var n = false
}
