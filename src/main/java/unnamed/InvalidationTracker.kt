package unnamed

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Room's InvalidationTracker: the tables that triggers have marked in room_table_modification_log
 * since the last check.
 */
class InvalidationTracker(private val database: SQLiteDatabase) {
    companion object {
        /** The ids of the changed tables (a Set); their marks are cleared. */
        @JvmStatic
        fun changedTables(tracker: InvalidationTracker, continuation: CoroutineContinuation): Any? =
            CoroutineBuilders.start(continuation) {
                withContext(Dispatchers.IO) {
                    val db = tracker.database
                    val ids = LinkedHashSet<Int>()
                    db.beginTransaction()
                    try {
                        db.rawQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1", null).use {
                            while (it.moveToNext()) ids.add(it.getInt(0))
                        }
                        if (ids.isNotEmpty()) db.execSQL("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1")
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                    ids
                }
            }
    }
}
