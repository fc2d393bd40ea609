package unnamed

/** androidx BackStackRecord: a fragment transaction of its manager. */
class BackStackRecord(private val manager: FragmentHostManager) {
    private val adds = ArrayList<Pair<BiometricFragment, String?>>()

    /** doAddOp with op 1 (add): fragment goes in under tag; the prompt fragment has no view (container 0). */
    fun doAddOp(containerViewId: Int, fragment: BiometricFragment, tag: String?, op: Int) {
        adds.add(fragment to tag)
    }

    /**
     * commitInternal: queued on the manager when schedule is set, else run now; after
     * onSaveInstanceState only allowed with allowStateLoss.
     */
    fun commitInternal(allowStateLoss: Boolean, schedule: Boolean): Int {
        check(allowStateLoss || !manager.isStateSaved()) { "Can not perform this action after onSaveInstanceState" }
        if (schedule) manager.enqueue(this) else run()
        return -1
    }

    fun run() = adds.forEach { (fragment, tag) -> manager.add(fragment, tag) }
}
