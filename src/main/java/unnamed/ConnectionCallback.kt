package unnamed

/**
 * Where the outcome of a session call goes, as a promise takes it: a value through resolve, a
 * failure through reject. The other names hand on to these two.
 */
interface ConnectionCallback {
    fun resolve(value: Any?)

    fun reject(code: String, message: String?, error: Throwable?)

    fun complete(value: Any?) = resolve(value)

    fun onResult(value: Any?) = resolve(value)

    fun onDisconnected(disconnected: Boolean) = resolve(disconnected)

    fun onError(error: Exception) = ConnectionEvents.reject(this, error)
}
