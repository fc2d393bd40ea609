package unnamed

import javax.crypto.Cipher

/**
 * One holder class in three roles, by constructor: ViewModelProvider (l store, m factory,
 * n creation extras), BiometricPrompt.CryptoObject (l cipher), and DataStore's SimpleActor
 * (l scope, m the message handler, n the message channel, o the count of messages left).
 */
class RoleHolder private constructor(@JvmField val l: Any?, @JvmField val m: Any?, @JvmField val n: Any?, @JvmField val o: Any?) {
    constructor(store: MutableMap<String, Any>, factory: (Class<*>, Any?) -> Any, extras: Any?) : this(store, factory, extras, null)

    constructor(cipher: Cipher) : this(cipher, null, null, null)

    /** An actor whose messages handler consumes one at a time (CoroutineTask2 23). */
    constructor(scope: BlockScope, handler: CoroutineTask2) : this(scope, handler, MessageChannel(), AtomicCounter())

    /** The model stored under key, made by the factory the first time. */
    @Suppress("UNCHECKED_CAST")
    fun get(modelClass: ReflectionFactory.Ref, key: String): Any =
        (l as MutableMap<String, Any>).getOrPut(key) { (m as (Class<*>, Any?) -> Any).invoke(modelClass.jClass, n) }
}
