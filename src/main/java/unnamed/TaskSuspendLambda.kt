/*
 * Runs one of three suspend blocks chosen by mode: a string digest through the crypto module, a
 * read of stored data plus its version, or a read-transform-write update of stored data. The
 * operands arrive as three untyped references and each branch casts them to the types it expects,
 * so the constructor argument order has to match the chosen mode.
 */
package unnamed

import expo.modules.crypto.CryptoModule
import expo.modules.crypto.a

// One class serves several suspend blocks; mode selects which one runs.
class TaskSuspendLambda private constructor(
    private val mode: Int,
    private val module: CryptoModule?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : suspend () -> Any? {

    constructor(module: CryptoModule, algorithm: ObjectRef, data: ObjectRef, options: ObjectRef) :
        this(0, module, algorithm, data, options)

    constructor(first: Any?, second: Any?, third: Any?, mode: Int) :
        this(mode, null, first, second, third)

    override suspend fun invoke(): Any? {
        return when (mode) {
            0 -> {
                val algorithmId = first as ObjectRef
                val dataString = second as ObjectRef
                val options = third as ObjectRef
                module!!.digestStringAsync(
                    algorithmId.element as DigestAlgorithm,
                    dataString.element as String,
                    options.element as a
                )
            }
            1 -> {
                val dataRef = first as ObjectRef
                val store = second as DataStoreCore
                val intRef = third as IntValueRef
                try {
                    // Reads the data and records the coordinator's version; on CorruptionException
                    // the data already held in dataRef is written back and the result of that
                    // write is stored in intRef instead.
                    dataRef.element = store.readDataFromFileOrDefault()
                    intRef.value = store.coordinator().currentVersion()
                } catch (e: CorruptionException) {
                    // On failure the held data is written back and its result kept instead.
                    intRef.value = store.writeData(dataRef.element, true)
                }
                Unit
            }
            else -> {
                val store = first as DataStoreCore
                val context = second as kotlin.coroutines.CoroutineContext
                @Suppress("UNCHECKED_CAST")
                val transform = third as Function2<Any?, Any?, Any?>
                val current = DataStoreCore.readDataOrHandleCorruption(store, true)
                val newData = ContextSwitch.withContext(context, TransformBlock(transform, current, null, 7))
                val data = current.value
                // The hash recorded when the data was read is compared with the data's hash now,
                // with null counting as 0; a mismatch means the read object was mutated after
                // being read, which is rejected. A write happens only when the new value differs
                // from the current one.
                if ((data?.hashCode() ?: 0) == current.dataHash) {
                    if (current.value != newData) {
                        store.writeData(newData, true)
                    }
                    newData
                } else {
                    StateChecks.illegalState("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
                    null
                }
            }
        }
    }
}
