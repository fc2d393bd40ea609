package unnamed

import android.content.ComponentCallbacks
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Expo's ReactActivityDelegateWrapper, as far as loading the app goes: b() loads it (after the
 * delay-load handler is ready, when that is allowed), then opens m; calls to the delegate g that
 * need the app wait on m.
 */
class ReactActivityDelegateWrapper(
    @JvmField val g: ComponentCallbacks,
    private val loadApp: (String) -> Unit,
    private val delayLoad: ((Runnable) -> Unit)?
) {
    @JvmField
    val m = ReadyGate()

    companion object {
        @JvmStatic
        fun b(host: ReactActivityDelegateWrapper, appKey: String, supportsDelayLoad: Boolean, continuation: CoroutineContinuation): Any? =
            CoroutineBuilders.start(continuation) {
                val whenReady = host.delayLoad
                if (supportsDelayLoad && whenReady != null) {
                    suspendCoroutine { waiting -> whenReady { waiting.resume(Unit) } }
                }
                host.loadApp(appKey)
                host.m.open()
                Unit
            }
    }
}
