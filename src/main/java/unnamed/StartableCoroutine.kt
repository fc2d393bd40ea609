package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi

/** A coroutine built by hand (kotlinx's AbstractCoroutine) that the app starts with startBlock. */
@OptIn(InternalCoroutinesApi::class)
abstract class StartableCoroutine<T>(parentContext: CoroutineContext, active: Boolean) : AbstractCoroutine<T>(parentContext, true, active) {
    /** Starts [block] with [receiver] as its receiver, the way [mode] says. */
    @Suppress("UNCHECKED_CAST")
    fun startBlock(mode: CoroutineStart, receiver: Any?, block: Function2<Any?, Any?, Any?>) =
        start(mode, receiver, block as suspend Any?.() -> T)
}
