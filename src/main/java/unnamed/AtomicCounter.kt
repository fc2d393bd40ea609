package unnamed

import java.util.concurrent.atomic.AtomicInteger

/** An atomic Int. */
class AtomicCounter {
    @JvmField
    val value = AtomicInteger()
}
