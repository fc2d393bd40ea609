package unnamed

/** Failures of properties read before they were set. */
object PropertyChecks {
    @JvmStatic
    fun throwUninitialized(name: String): Nothing =
        throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")
}
