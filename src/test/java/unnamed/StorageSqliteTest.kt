/*
 * Checks three database pieces on Robolectric. The first is a helper that opens its SQLite
 * database lazily and only once, even when two threads ask at the same time. The second is a
 * transaction element whose active count a transaction block raises on entry and lowers on exit,
 * including nesting and failure. The third test takes reflective Method handles from a factory and
 * uses them to begin and end a transaction on the helper's database. Tests that open the helper
 * close it at their end.
 */
package unnamed

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.os.CancellationSignal
import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageSqliteTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Counts onCreate calls, so the test can prove the schema was created once although two
     * threads opened the database.
     */
    private var creations = 0
    private val helper = LazyOpenHelper(context, "lazy.db", object : OpenHelperConfiguration(1) {
        override fun onCreate(db: SqlDatabase) {
            creations++
            db.database.execSQL("CREATE TABLE t (v TEXT)")
        }

        override fun onUpgrade(db: SqlDatabase, oldVersion: Int, newVersion: Int) {}
    }, false, false)

    @Test
    fun lazyOpenHelperOpensOnFirstWritableDatabaseOnly() {
        helper.setWriteAheadLoggingEnabled(true)
        helper.close()
        // A setting and a close before first use open nothing: the lazy delegate stays
        // uninitialized and no database file is created.
        assertFalse(helper.`delegate$delegate`.isInitialized())
        assertFalse(context.getDatabasePath("lazy.db").exists())

        val start = CountDownLatch(1)
        val pool = Executors.newFixedThreadPool(2)
        // Both tasks wait on the latch, so they ask for the writable database at nearly the same
        // moment.
        val opened = List(2) { pool.submit<SQLiteDatabase> { start.await(); helper.writableDatabase.database } }
        start.countDown()
        val database = opened[0].get(10, TimeUnit.SECONDS)
        pool.shutdown()
        // Both threads got the same SQLiteDatabase.
        assertSame(database, opened[1].get(10, TimeUnit.SECONDS))
        assertEquals(1, creations)
        // The write-ahead logging setting made before opening was applied when the database
        // opened.
        assertTrue(database.isWriteAheadLoggingEnabled)

        // After opening, the setting is passed on to the open database.
        helper.setWriteAheadLoggingEnabled(false)
        assertFalse(database.isWriteAheadLoggingEnabled)
        helper.close()
        assertFalse(database.isOpen)
    }

    /** Runs block as CoroutineTask2 22 in a scope of the calling coroutine. */
    private suspend fun inTransaction(block: suspend () -> Any?): Any? = coroutineScope {
        val scope = BlockScope(this)
        // The block becomes a state-machine task with the scope as receiver. The caller's
        // continuation is wrapped so the task can resume it if it suspends.
        suspendCoroutineUninterceptedOrReturn { c -> CoroutineTask2(22, null, block).invoke(scope, StateMachineContinuation.of(c)) }
    }

    @Test
    fun transactionBlockCountsItsElementUpAndDown() {
        val element = TransactionElement()
        runBlocking(element) {
            val seen = mutableListOf<Int>()
            val out = inTransaction {
                seen += element.activeCount.get()
                yield()
                inTransaction { seen += element.activeCount.get() }
                "done"
            }
            assertEquals("done", out)
            // The outer block sees count 1. After yield, a nested block sees 2, and both are
            // released when the blocks end, leaving 0.
            assertEquals(listOf(1, 2), seen)
            assertEquals(0, element.activeCount.get())

            // A failing block passes its exception out unchanged and still releases its count.
            val failure = runCatching { inTransaction { throw IllegalArgumentException("boom") } }
            assertEquals("boom", failure.exceptionOrNull()?.message)
            assertEquals(0, element.activeCount.get())

            // A block that releases the transaction itself leaves one that was never started.
            val refused = runCatching { inTransaction { element.activeCount.decrementAndGet() } }
            assertEquals("Transaction was never started or was already released.", refused.exceptionOrNull()?.message)
        }
    }

    @Test
    fun threadSessionLookupsBeginATransaction() {
        val database = helper.writableDatabase.database
        // The factory built with 12 gives a Method that, invoked on the SQLiteDatabase, returns a
        // session. The one built with 13 begins a transaction on that session.
        val threadSession = SwitchedFactory(12).invoke() as Method
        val beginTransaction = SwitchedFactory(13).invoke() as Method
        val session = threadSession.invoke(database)
        assertNotNull(session)
        beginTransaction.invoke(session, 2, null, 2, null)
        assertTrue(database.inTransaction())
        // endTransaction is looked up by reflection and made accessible, so the transaction begun
        // on the session can be ended on it directly.
        session.javaClass.getDeclaredMethod("endTransaction", CancellationSignal::class.java).apply { isAccessible = true }.invoke(session, null)
        assertFalse(database.inTransaction())
        helper.close()
    }
}
