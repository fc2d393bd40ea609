package unnamed

import java.util.concurrent.atomic.AtomicInteger

/** An atomic Int (l). */
class AtomicCounter {
    @JvmField
    val l = AtomicInteger()
}
