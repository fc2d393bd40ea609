package unnamed

/** BiometricPrompt.PromptInfo: what the prompt shows and which authenticators it accepts. */
class PromptInfo(
    @JvmField val title: CharSequence,
    @JvmField val subtitle: CharSequence?,
    @JvmField val description: CharSequence?,
    @JvmField val negativeButtonText: CharSequence?,
    @JvmField val allowedAuthenticators: Int
)
