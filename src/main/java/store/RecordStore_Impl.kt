/*
 * Saves, reads and deletes rows of the Recharge table with raw SQL, running each call through
 * CoroutinesRoom.execute. Both writes run inside an explicit transaction.
 */
package store

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import records.model.StoredRecord
import records.store.RecordStore
import java.util.concurrent.Callable

/**
 * RecordStore over the Recharge table of TelecomDatabase (written by hand in the shape Room
 * generates).
 */
class RecordStore_Impl(private val __db: RoomDatabase) : RecordStore() {

    /**
     * INSERT OR REPLACE makes saving an existing id overwrite that row instead of failing.
     */
    override suspend fun save(record: StoredRecord) {
        CoroutinesRoom.execute(__db, true, Callable {
            // setTransactionSuccessful is reached only when the statement succeeds. endTransaction
            // in finally then commits, or rolls back after an exception.
            __db.beginTransaction()
            try {
                __db.openHelper.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO `Recharge` (`id`,`lineNumber`,`rechargeId`) VALUES (?,?,?)",
                    arrayOf<Any?>(record.id, record.lineNumber, record.rechargeId)
                )
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    /**
     * Throws IllegalStateException when no row has the id; otherwise it maps the first row's three
     * columns to a StoredRecord.
     */
    override suspend fun findById(id: String): StoredRecord {
        return CoroutinesRoom.execute(__db, false, Callable {
            // use closes the cursor both on return and on the throw.
            __db.query("SELECT * FROM Recharge WHERE id = ?", arrayOf<Any?>(id)).use { cursor ->
                check(cursor.moveToFirst()) { "No Recharge row with id $id" }
                StoredRecord(
                    id = cursor.getString(cursor.getColumnIndexOrThrow("id")),
                    lineNumber = cursor.getString(cursor.getColumnIndexOrThrow("lineNumber")),
                    rechargeId = cursor.getString(cursor.getColumnIndexOrThrow("rechargeId"))
                )
            }
        })
    }

    /**
     * Deleting an id that has no row changes nothing and does not fail.
     */
    override suspend fun delete(record: StoredRecord) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __db.openHelper.writableDatabase.execSQL(
                    "DELETE FROM `Recharge` WHERE `id` = ?",
                    arrayOf<Any?>(record.id)
                )
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    companion object {
        /**
         * Returns an empty list, so this store declares no type converters.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
