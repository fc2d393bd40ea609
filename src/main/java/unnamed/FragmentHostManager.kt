package unnamed

/** androidx FragmentManager, as far as the prompt fragment needs it: fragments by tag, queued adds. */
class FragmentHostManager(private val activity: mc1) {
    private val added = LinkedHashMap<String?, `in`>()
    private val pending = ArrayList<oj>()

    /** The activity's state has been saved. */
    @JvmField
    var saved = false

    /** findFragmentByTag. */
    fun D(tag: String): Any? = added[tag]

    /** isStateSaved. */
    fun Q(): Boolean = saved

    fun all(): List<`in`> = added.values.toList()

    fun enqueue(transaction: oj) {
        pending.add(transaction)
    }

    /** execPendingActions: runs the queued transactions; whether there were any. */
    fun z(allowStateLoss: Boolean): Boolean {
        check(allowStateLoss || !saved) { "Can not perform this action after onSaveInstanceState" }
        val queued = pending.toList()
        pending.clear()
        queued.forEach { it.run() }
        return queued.isNotEmpty()
    }

    /** executePendingTransactions. */
    fun F(): Boolean = z(true)

    /** Adds fragment under tag and attaches it to the activity. */
    fun add(fragment: `in`, tag: String?) {
        added[tag] = fragment
        fragment.attach(activity)
    }
}
