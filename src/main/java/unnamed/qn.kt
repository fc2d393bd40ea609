package unnamed

import java.util.concurrent.Executor

/** BiometricViewModel: what the prompt fragment shares with the code that started it. */
class qn {
    /** The executor the callback runs on. */
    @JvmField
    var b: Executor? = null

    @JvmField
    var c: jh? = null

    @JvmField
    var d: ih? = null

    /** The crypto object (h84 holding the cipher). */
    @JvmField
    var e: h84? = null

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
