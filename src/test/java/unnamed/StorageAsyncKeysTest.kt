/*
 * Runs the async storage module's key-listing task against a Robolectric database and checks what
 * its callback receives. The expected callbacks are a null error with the stored keys, an error
 * map with a message when a row cannot be read, or "Database Error" when the database file cannot
 * be opened. Each test inserts rows straight into the catalystLocalStorage table, then runs the
 * task on the calling thread and collects every callback's arguments.
 */
package unnamed

import android.app.Application
import android.content.ContentValues
import com.facebook.react.bridge.ReactApplicationContext
import com.reactnativecommunity.asyncstorage.AsyncStorageModule
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageAsyncKeysTest {
    private val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
    private val module = AsyncStorageModule(context)

    /** Runs the task as AsyncTask would, here on the calling thread, and gives each callback's arguments. */
    private fun allKeys(): List<List<Any?>> {
        val calls = mutableListOf<List<Any?>>()
        // The executor runs the task inline, so every callback has fired by the time
        // executeOnExecutor returns and calls can be returned at once.
        GetAllKeysTask(module, context) { args -> calls += args.toList() }.executeOnExecutor(Executor { it.run() })
        return calls
    }

    /**
     * A String key is stored as text and a ByteArray key as a blob; the value is always "v".
     */
    private fun put(key: Any) = AsyncStorageModule.a(module).k().insertOrThrow("catalystLocalStorage", null,
        ContentValues().apply { if (key is String) put("key", key) else put("key", key as ByteArray); put("value", "v") })

    @Test
    fun reportsEveryKeyOrAnEmptyArray() {
        // With no rows the task still calls back exactly once, with a null error and an empty list
        // rather than a null list.
        assertEquals(listOf(listOf(null, emptyList<String>())), allKeys())
        put("theme")
        put("user")
        // Here the keys come back in the order they were inserted.
        assertEquals(listOf(listOf(null, listOf("theme", "user"))), allKeys())
    }

    @Test
    fun failingQueryReportsItsMessageOnce() {
        put("theme")
        // A blob key makes the query fail. One callback is expected, with a message naming BLOB
        // and a null key list, so the readable "theme" row is not reported either.
        put(byteArrayOf(1, 2))
        val calls = allKeys()
        assertEquals(1, calls.size)
        assertEquals(null, calls[0][1])
        val message = (calls[0][0] as Map<*, *>)["message"] as String
        assertTrue(message, message.contains("BLOB"))
    }

    @Test
    fun databaseThatCannotBeOpenedGivesDatabaseError() {
        // A directory where the database file should be can't be opened as a database.
        context.getDatabasePath("RKStorage").mkdirs()
        assertEquals(listOf(listOf(mapOf("message" to "Database Error"), null)), allKeys())
    }
}
