/*
 * Exercises a file-backed data store on a Robolectric device. The tests cover reading the initial
 * value, updates and writes with version counting, a flow of values, and a file that cannot be
 * deserialized. They also cover a preferences layer with an edit guard, migration out of
 * SharedPreferences, and config copy-and-freeze transforms. Suspending entry points that take a
 * raw Continuation are bridged with suspendCoroutineUninterceptedOrReturn, and state-machine tasks
 * are started through StateMachineContinuation.of. Every store in a test uses the same
 * datastore/data.ser file, so a store built later reads what earlier ones saved.
 */
package unnamed

import android.app.Application
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageDataStoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val file = File(context.filesDir, "datastore/data.ser")
    /**
     * A continuation that ignores its result, for calls whose outcome is taken from their return
     * value or thrown exception instead of a resume.
     */
    private val none = Continuation<Any?>(EmptyCoroutineContext) {}

    /**
     * Each call builds a new store over the same file with initial value "start".
     */
    private fun store(onCorruption: ((CorruptionException) -> Any?)? = null) = DataStoreCore(file, "start", onCorruption)

    /**
     * updateData takes the transform as a plain Function2 plus a continuation. The unchecked cast
     * passes the suspend lambda in that form.
     */
    private suspend fun DataStoreCore.update(transform: suspend (Any?) -> Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { c -> updateData(transform as Function2<Any?, Any?, Any?>, c) }

    private suspend fun DataStoreCore.read(): Any? = FlowOperators.kotlinFlow(data()).first()

    /**
     * Starts the task with a null receiver and waits for the value it returns or resumes with.
     */
    private suspend fun run(task: CoroutineTask2): Any? = suspendCoroutineUninterceptedOrReturn { c -> task.invoke(null, StateMachineContinuation.of(c)) }

    @Test
    fun updateWritesOnlyChangedDataThatReadsBack() = runBlocking {
        val store = store()
        assertEquals("start", store.read())
        // An identity update gives back the current value and, as the file check shows, writes
        // nothing.
        assertEquals("start", store.update { it })
        assertFalse(file.exists())
        assertEquals("start!", store.update { "$it!" })
        // The first changed value written brings the coordinator's version to 1; the quiet write
        // below brings it to 2.
        assertEquals(1, store.coordinator().currentVersion())
        assertEquals("start!", store.read())
        // store() is a second store over the same file, so this read comes from disk rather than
        // the first store's cache.
        assertEquals("start!", store().read())

        // A write that does not update the cache still raises the version and reaches the file.
        assertEquals(2, store.writeData("quiet", false))
        // The cache still holds the first write's snapshot, "start!" at version 1, yet the read
        // below gives "quiet".
        val cached = store.cache.currentState() as DataSnapshot
        assertEquals(listOf("start!", 1), listOf(cached.value, cached.version))
        assertEquals("quiet", store.read())

        store.update { arrayListOf("a") }
        // The transform mutates the list it was given in place and returns it. The store refuses
        // this, and a new store over the file still reads ["a"].
        val refused = runCatching { store.update { (it as ArrayList<String>).apply { add("b") } } }.exceptionOrNull()
        assertTrue(refused!!.message!!.startsWith("Data in DataStore was mutated"))
        assertEquals(listOf("a"), store().read())
    }

    @Test
    fun collectorSeesLaterVersions() = runBlocking {
        val failures = mutableListOf<Throwable>()
        // Work runs on Dispatchers.IO under a SupervisorJob, and any uncaught failure is recorded
        // so the test can check at the end that none happened.
        val store = DataStoreCore(file, "start", null, CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, e -> failures += e }))
        val first = CompletableDeferred<Unit>()
        // first completes on the first value, so the update below starts only after collection has
        // begun. take(2) ends the flow after "start" and "next".
        val seen = async(Dispatchers.Default) { FlowOperators.kotlinFlow(store.data()).onEach { first.complete(Unit) }.take(2).toList() }
        withTimeout(10_000) {
            first.await()
            store.update { "next" }
            assertEquals(listOf("start", "next"), seen.await())
            // The watch for outside changes that the collector started has ended without failure.
            store.scope.coroutineContext[Job]!!.children.forEach { it.join() }
            assertEquals(emptyList<Throwable>(), failures)
        }
    }

    @Test
    fun unreadableFileFailsTheReadOrIsReplaced() = runBlocking {
        file.parentFile!!.mkdirs()
        // Text that is not a serialized object makes a read without a handler fail with
        // CorruptionException.
        file.writeText("not serialized")
        assertTrue(runCatching { store().read() }.exceptionOrNull() is CorruptionException)
        // With a handler, its returned value replaces the unreadable contents. A later store
        // without a handler reads "replaced" from the file.
        assertEquals("replaced", store { "replaced" }.read())
        assertEquals("replaced", store().read())
    }

    @Test
    fun preferencesEditAndRead() = runBlocking {
        val prefs = PreferencesDataStore(DataStoreCore(file, ConfigHolder(mutableMapOf(), true)))
        val count = NamedItem("count")
        val bytes = NamedItem("bytes")
        var refused: String? = null
        // Built with 10 and a lambda, the task edits the preferences: the lambda changes the
        // holder's map, and inside it editing reads true.
        val edited = run(CoroutineTask2(prefs, { p: Any? ->
            val items = (p as ConfigHolder).items as MutableMap<Any?, Any?>
            items[count] = 5L
            items[bytes] = byteArrayOf(1, 2)
            // A nested edit on the same store is started with the ignoring continuation, and only
            // its thrown message is kept.
            refused = runCatching { CoroutineTask2(prefs, { _: Any? -> }, null, 10).invoke(null, none) }.exceptionOrNull()?.message
            assertTrue(prefs.editing.get())
        }, null, 10)) as ConfigHolder
        assertTrue(refused!!.startsWith("Don't call JavaDataStorage.edit()"))
        // The editing flag is cleared again once the outer edit has returned.
        assertFalse(prefs.editing.get())

        // Built with 11 and a NamedItem, the task reads that item. It gives 5L here, and -1L for a
        // name that was never stored.
        assertEquals(5L, run(CoroutineTask2(prefs, count, null, 11)))
        val copy = run(CoroutineTask2(prefs, bytes, null, 11)) as ByteArray
        assertArrayEquals(byteArrayOf(1, 2), copy)
        // The byte array read back is equal to the stored one but is a different array.
        assertNotSame(edited.items[bytes], copy)
        assertEquals(-1L, run(CoroutineTask2(prefs, NamedItem("absent"), null, 11)))
        // A fresh store over the same file still finds count, so the edit reached disk.
        assertEquals(5L, run(CoroutineTask2(PreferencesDataStore(DataStoreCore(file, ConfigHolder(mutableMapOf(), true))), count, null, 11)))

        // The migration's name check works on the preferences that the edit stored.
        fun missing(names: Set<String>) = MultiTaskSuspendLambda(13, null, names).invoke(edited, StateMachineContinuation.of(none))
        // Built with 13, the lambda gives true when some given name is absent from the stored
        // items and false when all are present.
        assertEquals(true, missing(setOf("count", "absent")))
        assertEquals(false, missing(setOf("count", "bytes")))
    }

    @Test
    fun migrationRemovesMigratedKeysAndDeletesAnEmptiedFile() = runBlocking {
        val shared = context.getSharedPreferences("legacy", 0)
        shared.edit().putString("a", "1").putString("b", "2").commit()
        val xml = File(context.dataDir, "shared_prefs/legacy.xml")
        // With a key set, only those keys are migrated; the holder built with null below migrates
        // every key.
        val some = PrefsHolder(context, "legacy", setOf("a")) { shared }
        PrefsMigrationCoroutine(0, some).invoke()
        assertEquals(mapOf("b" to "2"), shared.all)
        // After the partial migration only b remains, the holder's key set is emptied and the XML
        // file is kept.
        assertTrue(some.keysToMigrate!!.isEmpty() && xml.exists())
        PrefsMigrationCoroutine(0, PrefsHolder(context, "legacy", null) { shared }).invoke()
        assertTrue(shared.all.isEmpty())
        // Once migration leaves the preferences empty, their XML file is deleted.
        assertFalse(xml.exists())
    }

    @Test
    fun configTransformsAndMissingNames() = runBlocking {
        val holder = ConfigHolder(mutableMapOf(NamedItem("a") to 1), true)
        // Built with 1, the transform hands the block a copy. Adding b shows in the result but not
        // in holder, and the result is that copy even though the block returns holder.
        val edited = StateTransformCoroutine(1) { copy -> (copy.items as MutableMap<Any?, Any?>)[NamedItem("b")] = 2; holder }(holder)
        assertEquals(setOf(NamedItem("a")), holder.items.keys)
        assertEquals(setOf(NamedItem("a"), NamedItem("b")), edited.items.keys)
        assertFalse(edited.state.frozen.get())
        // Built with 0, the transform gives the same holder back and freezes it; the copy from the
        // 1 transform was still unfrozen.
        assertSame(edited, StateTransformCoroutine(0) { it }(edited))
        assertTrue(edited.state.frozen.get())

        fun missing(names: Set<String>) = MultiTaskSuspendLambda(13, null, names).invoke(edited, StateMachineContinuation.of(none))
        assertEquals(true, missing(setOf("a", "c")))
        assertEquals(false, missing(setOf("b")))
        // For this holder, SetConstants.DEFAULT_SET counts as naming something that is missing.
        assertEquals(true, missing(SetConstants.DEFAULT_SET))
    }
}
