package unnamed

/** Loader.LoaderResult: the update loaded and the directive the server sent, either may be null. */
class LoaderResult(@JvmField val update: LoadedUpdate?, @JvmField val directive: Any?)
