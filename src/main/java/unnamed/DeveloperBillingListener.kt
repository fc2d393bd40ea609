package unnamed

/** Told when the user picks the developer's own billing; details as sent to JavaScript. */
fun interface DeveloperBillingListener {
    fun onDeveloperProvidedBilling(details: Map<String, Any?>)
}
