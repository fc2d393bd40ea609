// Stand-in for Expo's AppContext (expo.modules.kotlin.AppContext): what a module reaches through it,
// the app's Context and the activity in front.
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class AppContext(context: Context) {
    private val holder = ContextHolder(WeakReference(context))

    /** The activity in front, set by the host as its activities resume. */
    @JvmField
    var activity: Activity? = null

    /** The scope the modules' coroutines run in. */
    @JvmField
    val m: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun contextHolder(): ContextHolder = holder

    /** The activity set by the host, else the context itself when it is an activity. */
    fun currentActivity(): Activity? = activity ?: holder.reference.get() as? Activity
}
