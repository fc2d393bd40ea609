package unnamed

import android.content.Context
import expo.modules.updates.db.UpdatesDatabase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The updates work that runs in the background: the database and the scope key it reads under. */
object UpdatesCoroutines {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    lateinit var loaderState: UpdateLoaderState

    /** Opens the updates database once; the scope key is the app's package name. */
    @Synchronized
    fun initialize(context: Context) {
        if (!::loaderState.isInitialized) {
            loaderState = UpdateLoaderState(UpdatesDatabase(context.applicationContext), context.packageName)
        }
    }

    /** The stored extra params as a header Bundle, read in the background. */
    fun extraParams(): Deferred<Any?> {
        val result = CompletableDeferred<Any?>()
        val task = MultiTaskSuspendLambda(loaderState, BundleContinuation(result), null, 1)
        scope.launch { task.invoke(null, null) }
        return result
    }
}
