package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

/** Room's TransactionElement: marks a context as inside a transaction; l counts the blocks using it. */
class TransactionElement : CoroutineContext.Element {
    @JvmField
    val activeCount = AtomicInteger(0)

    override val key: CoroutineContext.Key<*>
        get() = KEY

    companion object {
        @JvmField
        val KEY = object : CoroutineContext.Key<TransactionElement> {}
    }
}
