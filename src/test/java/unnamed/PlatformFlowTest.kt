/*
 * Tests suspending flow operators and many kinds of CoroutineTask2 bodies against real
 * kotlinx.coroutines. The helpers convert between Kotlin flows and FlowSource or FlowSink, cast
 * suspend lambdas to Function2, and run a task against the caller's continuation. Most tests build
 * inputs, run one or more bodies and check the order of values appended to a shared list, which
 * also shows how suspensions interleave. yield() sits inside the lambdas and flows so that steps
 * really suspend instead of finishing in a single frame.
 */
package unnamed

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import expo.modules.kotlin.AppContext
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class PlatformFlowTest {
    /**
     * On the JVM a suspend (Any?) -> Any? is a Function2 taking the argument and a continuation,
     * so the cast lets lambdas go where that raw shape is expected.
     */
    private fun fn(f: suspend (Any?) -> Any?) = f as Function2<Any?, Any?, Any?>
    /**
     * Yields before each emit, so every value crosses a suspension point.
     */
    private fun source(vararg values: Any?) = FlowOperators.source(flow { for (value in values) { yield(); emit(value) } })
    private suspend fun FlowSource.list() = FlowOperators.kotlinFlow(this).toList()
    /**
     * Passes the caller's continuation to invoke; a direct result is returned at once, otherwise
     * the caller resumes when the task completes.
     */
    private suspend fun body(task: CoroutineTask2, input: Any? = null) = suspendCoroutineUninterceptedOrReturn<Any?> { task.invoke(input, it) }
    private fun sink(out: MutableList<Any?>) = object : FlowSink {
        // Each emit starts a coroutine on the given continuation that yields and then appends, so
        // values land in out only after a real suspension.
        override fun emit(value: Any?, continuation: CoroutineContinuation?) = CoroutineBuilders.start(continuation!!) { yield(); out.add(value) }
    }

    @Test
    fun flowOperatorsCollectThroughSuspendingSteps() = runBlocking {
        // With 5 and a function the operator maps each value: 1, 2, 3, 4, 1 become 10, 20, 30, 40,
        // 10.
        val mapped = RetryingFlow(source(1, 2, 3, 4, 1), 5, fn { yield(); it as Int * 10 })
        // With 1 the lambda runs first and sends 0 before the mapped upstream.
        val started = RetryingFlow(fn { yield(); (it as FlowSink).send(0) }, 1, mapped)
        assertEquals(listOf(0, 10, 20, 30, 40, 10), started.list())
        // With 3 the predicate drops only the leading values below 20; the trailing 10 passes
        // because dropping has already stopped.
        val dropped = RetryingFlow(started, 3, fn { (it as Int) < 20 })
        // Collecting twice gives the same list, so the dropping state starts fresh with each
        // collection.
        repeat(2) { assertEquals(listOf(20, 30, 40, 10), dropped.list()) }
        // With 4 values are taken while below 40, ending the flow at 40: 20, 30.
        val taken = RetryingFlow(dropped, 4, fn { (it as Int) < 40 })
        assertEquals(listOf(20, 30), taken.list())
        // The inner takeWhile passes the outer one's abort on.
        assertEquals(listOf(20), RetryingFlow(taken, 4, fn { (it as Int) < 30 }).list())

        val causes = ArrayList<Any?>()
        val action: suspend (Any?, Any?) -> Unit = { collector, cause -> yield(); causes.add(cause); if (cause == null) (collector as FlowSink).send(99) }
        val onCompletion = action as CompletionAction
        // With 0 and a CompletionAction, a normal finish calls the action with a null cause, and
        // it sends 99 after the upstream values.
        assertEquals(listOf(20, 30, 99), RetryingFlow(taken, 0, onCompletion).list())
        val failing = RetryingFlow(FlowOperators.source(flow { emit(1); yield(); throw IOException("down") }), 0, onCompletion)
        // On failure the action still runs, this time with the exception as its cause, and the
        // exception then reaches the collector.
        assertEquals("down", runCatching { failing.list() }.exceptionOrNull()!!.message)
        assertEquals(listOf(null, "down"), causes.map { (it as Throwable?)?.message })

        // Only consecutive repeats are dropped, null included: null, null, 1, 1, 2, 1 becomes
        // null, 1, 2, 1.
        assertEquals(listOf(null, 1, 2, 1), DistinctFlow(source(null, null, 1, 1, 2, 1)).list())
        // The first value read back is the default passed to the constructor.
        assertEquals("fresh", FlowOperators.kotlinFlow(DataStoreCore(File(RuntimeEnvironment.getApplication().filesDir, "platform.store"), "fresh").data()).first())
    }

    @Test
    fun retryCollectsAgainAfterUpstreamIoFailuresOnly() = runBlocking {
        var collections = 0
        // Each collection bumps collections, emits the new count and then throws whatever failure
        // returns for it; kind 2 with null is the retrying operator.
        fun retrying(failure: (Int) -> Throwable?) =
            RetryingFlow(FlowOperators.source(flow { yield(); emit(++collections); failure(collections)?.let { throw it } }), 2, null)
        // Collections 1 and 2 emit and then fail with IOException, and collection 3 succeeds; each
        // emission precedes its failure, so 1, 2, 3 all arrive.
        assertEquals(listOf(1, 2, 3), retrying { if (it < 3) IOException() else null }.list())
        collections = 0
        assertTrue(runCatching { retrying { IOException() }.list() }.exceptionOrNull() is IOException)
        // A permanent IOException gives four collections, the first plus three retries, before the
        // error propagates.
        assertEquals(4, collections)
        collections = 0
        assertTrue(runCatching { retrying { IllegalStateException() }.list() }.exceptionOrNull() is IllegalStateException)
        // A non-IO failure propagates after one collection without a retry.
        assertEquals(1, collections)
        // A failure of the collector itself is not retried.
        collections = 0
        val downstream = runCatching { FlowOperators.kotlinFlow(retrying { null }).collect { throw IOException("mine") } }
        // The collector's own IOException propagates and the upstream is collected only once.
        assertEquals("mine" to 1, downstream.exceptionOrNull()!!.message to collections)
    }

    @Test
    fun blockBodiesHandTheirReceiverOnAndPassTheResultThrough() = runBlocking {
        val echo = fn { yield(); it }
        val scope = ReceiverScope(this)
        // As asserted, kind 4 hands the ReceiverScope itself to the lambda, kind 5 the ObjectRef's
        // element, and kind 7 the value held by ReceiverHolder.
        assertSame(scope, body(CoroutineTask2(echo, scope, null, 4)))
        assertEquals("k", body(CoroutineTask2(echo, ObjectRef().apply { element = "k" }, null, 5)))
        assertEquals("b", body(CoroutineTask2(echo, ReceiverHolder("b"), null, 7)))
        val seen = ArrayList<Any?>()
        val app = AppContext(RuntimeEnvironment.getApplication())
        body(CoroutineTask2(fn { seen.add(it) }, ModuleCall(ModuleCall.Module(app)), null, 13))
        assertEquals(listOf(app.m), seen)
        // Kind 2 runs the callback-flow builder against the channelFlow's scope wrapped in
        // FlowProducerScope, so the offered value becomes the flow's only element.
        assertEquals(listOf("produced"), channelFlow<Any?> { body(CoroutineTask2(2, null, CallbackFlowBuilder(fn { yield(); (it as FlowProducerScope).offerValue("produced") })), FlowProducerScope(this)) }.toList())
        val out = ArrayList<Any?>()
        // Kind 3 collects the upstream into the sink; kind 27 then emits its input 3 into the same
        // sink and returns Unit, so out reads 1, 2, 3.
        body(CoroutineTask2(3, null, UpstreamFlow(source(1, 2))), sink(out))
        assertEquals(Unit, body(CoroutineTask2(27, null, sink(out)), 3))
        assertEquals(listOf(1, 2, 3), out)
    }

    @Test
    fun handlersRunOnTheirDispatchers() {
        var thread: String? = null
        runBlocking { body(CoroutineTask2(IoValue(), IoHandler { thread = Thread.currentThread().name }, null, 9)) }
        // Kind 9 runs the handler on a Dispatchers.IO thread, whose names begin with
        // DefaultDispatcher.
        assertTrue(thread!!.startsWith("DefaultDispatcher"))
        val handled = ArrayList<Any?>()
        val value = MainThreadValue()
        val handler = MainThreadHandler { handled.add(it) }
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { body(CoroutineTask2(handler, value, null, 20)) }
        scope.launch { body(CoroutineTask2(MainThreadHandlerTaker { handled.add(it) }, handler, null, 21)) }
        // Kinds 20 and 21 post their handlers to the main looper, so nothing runs until the looper
        // is idled; afterwards the calls appear in posting order.
        assertTrue(handled.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(value, handler), handled)
    }

    @Test
    fun queueAndWaitingBodiesResumeWhenTheirInputComes() = runBlocking {
        val out = ArrayList<Any?>()
        val actor = RoleHolder(BlockScope(this), CoroutineTask2(27, null, sink(out)))
        fun offer(message: Any?) { (actor.o as AtomicCounter).value.incrementAndGet(); (actor.n as MessageChannel).channel.trySend(message) }
        // A kind-23 body started before anything is offered fails a check(), whose default message
        // is "Check failed.".
        assertEquals("Check failed.", runCatching { body(CoroutineTask2(23, null, actor)) }.exceptionOrNull()!!.message)
        offer("a")
        // Started UNDISPATCHED after "a" was offered, the consumer handles "a" through the kind-27
        // sink and then waits until "b" arrives.
        val consumer = async(start = CoroutineStart.UNDISPATCHED) { body(CoroutineTask2(23, null, actor)) }
        offer("b")
        assertEquals(Unit, consumer.await())
        val queue = ProcedureQueue()
        for (n in 1..2) queue.queue.channel.trySend(QueuedProcedure { CoroutineBuilders.start(it) { yield(); out.add(n) } })
        queue.queue.channel.close()
        // Kind 25 runs each queued procedure in turn; closing the channel lets it return Unit once
        // both have added 1 and 2.
        assertEquals(Unit, body(CoroutineTask2(25, null, queue)))
        val gate = CompletableDeferred<Unit>()
        // Kind 6 runs the lambdas concurrently: the first waits on the gate that the second opens,
        // so "opened" precedes "waited". Running them one after another would never complete the
        // first.
        body(CoroutineTask2(6, null, listOf(fn { gate.await(); out.add("waited") }, fn { gate.complete(Unit); out.add("opened") })), ParallelScope(this))
        assertEquals(listOf("a", "b", 1, 2, "opened", "waited"), out)

        val updates = RemoteLoader("", "")
        val watcher = launch(start = CoroutineStart.UNDISPATCHED) { body(CoroutineTask2(updates, FlowObserver { out.add(it) }, null, 12)) }
        updates.results.set("first")
        // Each yield lets the kind-12 observer pick up the result just set before the next set
        // replaces it.
        yield()
        updates.results.set("second")
        yield()
        watcher.cancel()
        assertEquals(listOf("first", "second"), out.takeLast(2))

        var resumeLoad: Runnable? = null
        val configuration = Configuration()
        val callbacks = object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) { out.add(newConfig) }
            override fun onLowMemory() {}
        }
        val host = ReactActivityDelegateWrapper(callbacks, { out.add(it) }, { resumeLoad = it })
        val forwarding = launch(start = CoroutineStart.UNDISPATCHED) { body(CoroutineTask2(host, configuration, null, 19)) }
        val loading = launch(start = CoroutineStart.UNDISPATCHED) { body(CoroutineTask2(host, "main", null, 18)) }
        // Before the resume callback runs, neither kind-18 nor kind-19 body has appended anything.
        assertEquals("second", out.last())
        resumeLoad!!.run()
        joinAll(forwarding, loading)
        // Once loading resumes, "main" is appended before the forwarded configuration.
        assertEquals(listOf("main", configuration), out.takeLast(2))

        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL)")
        db.execSQL("INSERT INTO room_table_modification_log VALUES (1, 1)")
        var cleanups = 0
        val onDone: () -> Any? = { ++cleanups }
        // Kind 26 succeeds on a database that has the modification-log table and fails on an empty
        // one; the callback runs in both cases, so cleanups reaches 2.
        assertEquals(Unit, body(CoroutineTask2(InvalidationTracker(db), onDone, null, 26)))
        db.close()
        SQLiteDatabase.create(null).use { assertTrue(runCatching { body(CoroutineTask2(InvalidationTracker(it), onDone, null, 26)) }.isFailure) }
        assertEquals(2, cleanups)
    }

    @Test
    fun lifecycleBlockingAndLockHelpers() = runBlocking {
        val ignored = StateMachineContinuation.of(Continuation<Any?>(EmptyCoroutineContext) {})
        val registry = LifecycleStateRegistry()
        val job = Job()
        val holder = LifecycleObserverHolder(registry, job)
        // Kind 6 registers the holder with the registry; moving to DESTROYED cancels the job and
        // removes the observer.
        MultiTaskSuspendLambda(6, null, holder).invoke(BlockScope(CoroutineScope(job)), ignored)
        assertEquals(listOf(holder), registry.observers)
        registry.setState(LifecycleStage.DESTROYED)
        assertTrue(job.isCancelled && registry.observers.isEmpty())
        val late = Job()
        MultiTaskSuspendLambda(6, null, LifecycleObserverHolder(registry, late)).invoke(BlockScope(CoroutineScope(late)), ignored)
        // Registering after the registry is already destroyed cancels the job at once and leaves
        // no observer behind.
        assertTrue(late.isCancelled && registry.observers.isEmpty())
        withContext(Dispatchers.IO) {
            assertEquals("now", MultiTaskSuspendLambda(12, null, fn { "now" }).invoke(BlockScope(this), ignored))
            // Kind 12 returns the lambda's value whether the lambda completes at once or after a
            // delay.
            assertEquals("later", MultiTaskSuspendLambda(12, null, fn { delay(20); "later" }).invoke(BlockScope(this), ignored))
        }

        val owner = StateOwner().apply { value = "held" }
        owner.lock.lock()
        val read = async(start = CoroutineStart.UNDISPATCHED) { owner.await() }
        assertFalse(read.isCompleted)
        owner.lock.unlock()
        // await suspends while the lock is held, returns the value once it is released, and leaves
        // the lock unlocked.
        assertEquals("held", read.await())
        assertFalse(owner.lock.isLocked)

        val calls = ArrayList<Any?>()
        val node = DeferredInvocation({ argument, list, extra -> calls.addAll(listOf(argument, list, extra)) }, "argument", arrayListOf<Any?>(1))
        node.execute(null)
        node.accept { calls.add(it) }
        // execute calls the function with the stored argument, the list and the passed null;
        // accept hands the node itself to the consumer.
        assertEquals(listOf("argument", listOf(1), null, node), calls)
    }
}
