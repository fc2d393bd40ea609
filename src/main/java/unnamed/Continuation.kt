package unnamed

/** The app's name for Kotlin's continuation. */
typealias Continuation<T> = kotlin.coroutines.Continuation<T>
