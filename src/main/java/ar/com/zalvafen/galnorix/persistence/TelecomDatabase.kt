/*
 * Room database exposing a RecordStore, built on first request and shared through the companion,
 * which can also wipe every table from a background coroutine.
 */
package ar.com.zalvafen.galnorix.persistence

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import records.store.RecordStore

abstract class TelecomDatabase : RoomDatabase() {
    abstract fun rechargeDao(): RecordStore

    companion object {
        @Volatile
        var INSTANCE: TelecomDatabase? = null

        /**
         * Builds from the application context so the shared instance holds no activity, and
         * fallbackToDestructiveMigration means a schema version change drops the stored data
         * rather than failing.
         */
        fun getDatabase(context: Context): TelecomDatabase? {
            if (INSTANCE == null) {
                synchronized(this) {
                    INSTANCE =
                        Room.databaseBuilder(
                            context.applicationContext,
                            TelecomDatabase::class.java,
                            "telecom_db",
                        ).fallbackToDestructiveMigration()
                            .build()
                }
            }
            return INSTANCE
        }

        fun clearAll(context: Context) {
            // Room does not allow clearAllTables on the main thread, so it is launched on IO, and
            // clearAll returns before the tables are empty.
            CoroutineScope(Dispatchers.IO).launch {
                getDatabase(context)?.clearAllTables()
            }
        }
    }
}
