package unnamed

import java.util.concurrent.atomic.AtomicInteger

/** An atomic Int (l). */
class a80 {
    @JvmField
    val l = AtomicInteger()
}
