package unnamed

/** androidx FragmentManager, as far as the prompt fragment needs it: fragments by tag, queued adds. */
class FragmentHostManager(private val activity: FragmentActivity) {
    private val added = LinkedHashMap<String?, BiometricFragment>()
    private val pending = ArrayList<BackStackRecord>()

    /** The activity's state has been saved. */
    @JvmField
    var saved = false

    fun findFragmentByTag(tag: String): Any? = added[tag]

    fun isStateSaved(): Boolean = saved

    fun all(): List<BiometricFragment> = added.values.toList()

    fun enqueue(transaction: BackStackRecord) {
        pending.add(transaction)
    }

    /** execPendingActions: runs the queued transactions; whether there were any. */
    fun execPendingActions(allowStateLoss: Boolean): Boolean {
        check(allowStateLoss || !saved) { "Can not perform this action after onSaveInstanceState" }
        val queued = pending.toList()
        pending.clear()
        queued.forEach { it.run() }
        return queued.isNotEmpty()
    }

    fun executePendingTransactions(): Boolean = execPendingActions(true)

    /** Adds fragment under tag and attaches it to the activity. */
    fun add(fragment: BiometricFragment, tag: String?) {
        added[tag] = fragment
        fragment.attach(activity)
    }
}
