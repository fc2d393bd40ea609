package unnamed

import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectStreamException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * A DataStore on file. The data is kept there as one Java-serialized object (defaultValue while
 * there is no file) and written whole through a scratch file. Reads go through an in-memory cache
 * of states: null before the first read, then a DataSnapshot, a ReadFailure read failure, or FinalState once
 * scope has ended. Writes run one at a time under the coordinator's lock, each raising the version
 * by one. Unreadable content is replaced by onCorruption's data, or fails the read (CorruptionException).
 */
class DataStoreCore @JvmOverloads constructor(
    @JvmField val file: File,
    private val defaultValue: Any?,
    private val onCorruption: ((CorruptionException) -> Any?)? = null,
    @JvmField val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
) {
    /** The cache of the latest state. */
    @JvmField
    val cache = Cache()

    /** The first read of the file into the cache, run once. */
    @JvmField
    val init = Init()

    private val coordinator = Coordinator()
    private val collectorMutex = Mutex()
    private var collectorCounter = 0
    private var collectorJob: Job? = null

    init {
        scope.coroutineContext[Job]?.invokeOnCompletion {
            cache.tryUpdate(FinalState(it ?: CancellationException("DataStore scope was cancelled before updateData could complete")))
        }
    }

    fun coordinator(): Coordinator = coordinator

    /** The data, then every later version of it, for as long as it is collected. */
    fun data(): FlowSource = object : FlowSource {
        override fun collect(collector: FlowSink, continuation: CoroutineContinuation?): Any? =
            CoroutineTask2(8, null, this@DataStoreCore).invoke(collector, continuation)
    }

    /** Updates the data through transform (invoked with the data and a continuation) and gives the new data. */
    fun updateData(transform: Function2<Any?, Any?, Any?>, continuation: CoroutineContinuation): Any? =
        CoroutineBuilders.start(continuation) {
            val callerContext = coroutineContext
            val lastState = cache.currentState()
            scope.async { handleUpdate(transform, lastState, callerContext) }.await()
        }

    private suspend fun handleUpdate(transform: Function2<Any?, Any?, Any?>, lastState: Any?, callerContext: CoroutineContext): Any? {
        when (val current = cache.currentState()) {
            is DataSnapshot -> {}
            is FinalState -> throw current.finalException
            // A failed or missing first read is tried again only if the caller saw this state too.
            else -> if (current === lastState) readInitIfNeeded() else throw (current as ReadFailure).readException
        }
        return coordinator.lock { TaskSuspendLambda(this, callerContext, transform, 2).invoke() }
    }

    /** Runs the first read if it has not succeeded yet; a failure goes to the cache as ReadFailure and is thrown. */
    suspend fun readInitIfNeeded() {
        val preReadVersion = coordinator.currentVersion()
        try {
            init.runIfNeeded()
        } catch (t: Throwable) {
            cache.tryUpdate(ReadFailure(t, preReadVersion))
            throw t
        }
    }

    /** Reads the file, or gives defaultValue when there is none. */
    fun readDataFromFileOrDefault(): Any? {
        if (!file.exists()) return defaultValue
        try {
            return FileInputStream(file).use { ObjectInputStream(it).readObject() }
        } catch (e: Exception) {
            if (e is ObjectStreamException || e is EOFException || e is ClassNotFoundException) {
                throw CorruptionException("Unable to read the data stored in $file", e)
            }
            throw e
        }
    }

    /** Writes newData as the next version and gives that version; updateCache also puts it in the cache. */
    suspend fun writeData(newData: Any?, updateCache: Boolean): Int {
        val version = IntValueRef()
        val scratch = File(file.path + ".tmp")
        try {
            CoroutineBuilders.call(CounterIncrementCoroutine(version, this, newData, updateCache, null), DataWriter(scratch))
            if (scratch.exists() && !scratch.renameTo(file)) {
                throw IOException("Unable to rename $scratch to $file")
            }
        } catch (e: IOException) {
            scratch.delete()
            throw e
        }
        return version.value
    }

    private suspend fun decrementCollector() {
        collectorMutex.withLock {
            if (--collectorCounter == 0) {
                collectorJob?.cancel()
                collectorJob = null
            }
        }
    }

    companion object {
        private const val BUG = "This is a bug in DataStore: a state that should not be here was found."

        /** The body of data: the data as read now, then each newer version from the cache. */
        @JvmStatic
        fun collectData(store: DataStoreCore, collector: FlowSink, continuation: CoroutineContinuation): Any? =
            CoroutineBuilders.start(continuation) {
                val start = withContext(store.scope.coroutineContext) { StoreSuspendLambda(store, 2).invoke(this) }
                when (start) {
                    is DataSnapshot -> collector.send(start.value)
                    is ReadFailure -> throw start.readException
                    is FinalState -> return@start Unit
                    else -> error(BUG)
                }
                val startVersion = (start as DataSnapshot).version
                val started = RetryingFlow(StoreSuspendLambda(store, 0), 1, FlowOperators.source(store.cache.flow))
                val live = RetryingFlow(started, 4, { state: Any?, _: Any? -> state !is FinalState })
                val newer = RetryingFlow(live, 3, { state: Any?, _: Any? -> state is DataSnapshot && state.version <= startVersion })
                val values = RetryingFlow(newer, 5, { state: Any?, _: Any? ->
                    when (state) {
                        is DataSnapshot -> state.value
                        is ReadFailure -> throw state.readException
                        else -> error(BUG)
                    }
                })
                val done: suspend (Any?, Any?) -> Unit = { _, _ -> store.decrementCollector() }
                val flow = RetryingFlow(values, 0, done)
                suspendCoroutineUninterceptedOrReturn<Any?> { flow.collect(collector, it) }
            }

        /** Starts watching for outside changes when the first collector of the data comes. */
        @JvmStatic
        suspend fun incrementCollector(store: DataStoreCore) {
            store.collectorMutex.withLock {
                if (++store.collectorCounter == 1) {
                    store.collectorJob = store.scope.launch { StoreSuspendLambda(store, 1).invoke(this) }
                }
            }
        }

        /**
         * Reads the file into the cache and gives the new state, or the cached one while its version
         * is current. requireLock waits for the lock; otherwise the cache is only updated if the
         * lock was free.
         */
        @JvmStatic
        suspend fun readState(store: DataStoreCore, requireLock: Boolean): Any? {
            val current = store.cache.currentState()
            val coordinator = store.coordinator()
            val cachedVersion = if (current is DataSnapshot) current.version else -1
            if (current is DataSnapshot && cachedVersion == coordinator.currentVersion()) return current
            val (newState, locked) = if (requireLock) {
                coordinator.lock {
                    val state: Any = try {
                        readDataOrHandleCorruption(store, true)
                    } catch (ex: Throwable) {
                        ReadFailure(ex, coordinator.currentVersion())
                    }
                    state to true
                }
            } else {
                coordinator.tryLock { locked ->
                    val state: Any = try {
                        readDataOrHandleCorruption(store, locked)
                    } catch (ex: Throwable) {
                        ReadFailure(ex, if (locked) coordinator.currentVersion() else cachedVersion)
                    }
                    state to locked
                }
            }
            if (locked) store.cache.tryUpdate(newState)
            return newState
        }

        /**
         * Reads the data with its version. hasWriteFileLock tells the caller holds the lock. On
         * unreadable content the corruption handler's data is written (TaskSuspendLambda 1).
         */
        @JvmStatic
        suspend fun readDataOrHandleCorruption(store: DataStoreCore, hasWriteFileLock: Boolean): DataSnapshot {
            val coordinator = store.coordinator()
            try {
                if (hasWriteFileLock) {
                    val data = store.readDataFromFileOrDefault()
                    return DataSnapshot(data?.hashCode() ?: 0, coordinator.currentVersion(), data)
                }
                val preLockVersion = coordinator.currentVersion()
                return coordinator.tryLock { locked ->
                    val data = store.readDataFromFileOrDefault()
                    DataSnapshot(data?.hashCode() ?: 0, if (locked) coordinator.currentVersion() else preLockVersion, data)
                }
            } catch (ex: CorruptionException) {
                val handler = store.onCorruption ?: throw ex
                val data = ObjectRef()
                data.element = handler(ex)
                val version = IntValueRef()
                try {
                    val replace = TaskSuspendLambda(data, store, version, 1)
                    if (hasWriteFileLock) replace() else coordinator.lock { replace() }
                } catch (writeEx: Throwable) {
                    ex.addSuppressed(writeEx)
                    throw ex
                }
                return DataSnapshot(data.element?.hashCode() ?: 0, version.value, data.element)
            }
        }
    }

    /** The first read of the file into the cache; done completes once it has succeeded. */
    inner class Init {
        private val mutex = Mutex()

        @JvmField
        val done = DeferredValue()

        suspend fun runIfNeeded() {
            if (done.isCompleted()) return
            mutex.withLock {
                if (!done.isCompleted()) {
                    cache.tryUpdate(readDataOrHandleCorruption(this@DataStoreCore, false))
                    done.complete(Unit)
                }
            }
        }
    }

    /** The latest state, also as a flow of states. */
    class Cache {
        private val state = MutableStateFlow<Any?>(null)

        @JvmField
        val flow: kotlinx.coroutines.flow.Flow<Any?> = state

        fun currentState(): Any? = state.value

        /**
         * Sets newState unless the cache holds a newer version or the final state; a read failure
         * or nothing is always replaced.
         */
        fun tryUpdate(newState: Any?): Any? = state.updateAndGet { cached ->
            when (cached) {
                null, is ReadFailure -> newState
                is DataSnapshot -> if (versionOf(newState) > cached.version) newState else cached
                else -> cached
            }
        }

        private fun versionOf(state: Any?): Int = when (state) {
            is DataSnapshot -> state.version
            is ReadFailure -> state.version
            is FinalState -> Int.MAX_VALUE
            else -> -1
        }
    }

    /** Runs writes one at a time and counts the versions written, within this process. */
    class Coordinator {
        private val mutex = Mutex()

        @JvmField
        val version = Version()

        /** Notices of changes made by other processes: there are none within one process. */
        @JvmField
        val updateNotifications: FlowSource = FlowOperators.source(emptyFlow())

        /** The current version. */
        fun currentVersion(): Int = version.counter.get()

        suspend fun <T> lock(block: suspend () -> T): T = mutex.withLock { block() }

        /** Runs block with whether the lock was free; it is held meanwhile if it was. */
        suspend fun <T> tryLock(block: suspend (Boolean) -> T): T {
            val locked = mutex.tryLock()
            try {
                return block(locked)
            } finally {
                if (locked) mutex.unlock()
            }
        }

        class Version {
            @JvmField
            val counter = AtomicInteger()
        }
    }
}
