package unnamed

/** Shows the fragment's prompt when run (posted when the prompt has to wait). */
class ShowPromptRunnable(private val fragment: BiometricFragment) : Runnable {
    override fun run() = fragment.showPrompt()
}
