package unnamed

import android.content.ComponentCallbacks
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Expo's ReactActivityDelegateWrapper, as far as loading the app goes: load() loads it (after the
 * delay-load handler is ready, when that is allowed), then opens loaded; calls to the delegate that
 * need the app wait on loaded.
 */
class ReactActivityDelegateWrapper(
    @JvmField val delegate: ComponentCallbacks,
    private val loadApp: (String) -> Unit,
    private val delayLoad: ((Runnable) -> Unit)?
) {
    @JvmField
    val loaded = ReadyGate()

    companion object {
        @JvmStatic
        fun load(host: ReactActivityDelegateWrapper, appKey: String, supportsDelayLoad: Boolean, continuation: CoroutineContinuation): Any? =
            CoroutineBuilders.start(continuation) {
                val whenReady = host.delayLoad
                if (supportsDelayLoad && whenReady != null) {
                    suspendCoroutine { waiting -> whenReady { waiting.resume(Unit) } }
                }
                host.loadApp(appKey)
                host.loaded.open()
                Unit
            }
    }
}
