package unnamed

import kotlin.coroutines.CoroutineContext

/** A kotlin coroutine context as the app's Java code holds it; adding to it keeps that form. */
open class CoroutineContextImpl(@JvmField val context: CoroutineContext) : CoroutineContext by context {
    override fun plus(context: CoroutineContext): CoroutineContextImpl = CoroutineContextImpl(this.context + context)
}
