package unnamed

/** Told when the user picks an alternative billing system; details as sent to JavaScript. */
fun interface UserChoiceListener {
    fun onUserChoiceBilling(details: Map<String, Any?>)
}
