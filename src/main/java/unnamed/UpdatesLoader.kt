package unnamed

/** expo-updates Loader: loads an update and gives a LoaderResult. */
abstract class UpdatesLoader {
    /** Loads; callback, given the update found, answers whether to take it (a Boolean). */
    abstract fun load(callback: Function1<Any?, Any?>, continuation: CoroutineContinuation): Any?
}
