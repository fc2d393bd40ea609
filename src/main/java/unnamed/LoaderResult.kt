package unnamed

/** Loader.LoaderResult: the update loaded (a) and the directive the server sent (b), either may be null. */
class LoaderResult(@JvmField val a: LoadedUpdate?, @JvmField val b: Any?)
