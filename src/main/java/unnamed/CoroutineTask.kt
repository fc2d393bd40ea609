package unnamed

import android.net.Uri
import android.util.Log
import android.widget.ImageView
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * A suspend block given as a Function2 (scope, continuation); [kind] selects it. 20 loads the
 * image at a URL into a reload screen's ImageView. 21 runs a block and hands its outcome to a DeferredValue.
 */
class CoroutineTask private constructor(private val kind: Int, private val first: Any?, private val second: Any?, private val third: Any?) :
    Function2<Any?, Any?, Any?> {
    constructor(url: Uri, view: ReloadScreenView, imageView: ImageView, completion: StateMachineContinuation?, kind: Int) : this(kind, url, view, imageView)

    constructor(deferred: DeferredValue, block: Function2<*, *, *>, completion: StateMachineContinuation?, kind: Int) : this(kind, deferred, block, null)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        CoroutineBuilders.start(continuation as Continuation<Any?>) { if (kind == 20) loadImage() else complete(scope as CoroutineScope) }

    /** Decodes the image off the main thread and sets it there; a failure is only logged. */
    private fun loadImage() {
        val imageView = third as ImageView
        try {
            val bitmap = (second as ReloadScreenView).loadBitmap(first as Uri)
            imageView.post { imageView.setImageBitmap(bitmap) }
        } catch (e: Exception) {
            Log.e("ReloadScreen", "Failed to load the reload screen image", e)
        }
    }

    /** The block's result completes the DeferredValue; a failure completes it exceptionally. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun complete(scope: CoroutineScope) {
        val deferred = first as DeferredValue
        try {
            val block = second as Function2<Any?, Any?, Any?>
            deferred.complete(suspendCoroutineUninterceptedOrReturn { block.invoke(BlockScope(scope), StateMachineContinuation.of(it)) })
        } catch (e: Throwable) {
            deferred.deferred.completeExceptionally(e)
        }
    }
}
