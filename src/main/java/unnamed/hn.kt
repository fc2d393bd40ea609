package unnamed

/** Shows the fragment's prompt when run (posted when the prompt has to wait). */
class hn(private val fragment: `in`) : Runnable {
    override fun run() = fragment.e0()
}
