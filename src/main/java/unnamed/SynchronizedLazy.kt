package unnamed

/**
 * A value made by initializer on first use, once even for concurrent callers: Kotlin's lazy.
 */
class SynchronizedLazy(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)
