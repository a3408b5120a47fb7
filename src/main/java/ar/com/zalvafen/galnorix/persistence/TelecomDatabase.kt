package ar.com.zalvafen.galnorix.persistence

import Zl.f0_2
import android.content.Context
import dao.ScheduledNotificationDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import x3.A_2
import x3.r_2

abstract class TelecomDatabase : A_2() {
    abstract val scheduledNotificationDao: ScheduledNotificationDao

    companion object {
        @Volatile
        var INSTANCE: TelecomDatabase? = null

        /**
         * Double-checked creation: the volatile read skips the lock once a database exists.
         */
        fun getDatabase(context: Context): TelecomDatabase? {
            if (INSTANCE == null) {
                // The second null check is missing inside the lock, so two threads that both saw
                // null can each build a database.
                synchronized(this) {
                    INSTANCE =
                        r_2.a(
                            context.applicationContext,
                            TelecomDatabase::class.java,
                            "telecom_db",
                        ).e()
                            .d()
                }
            }
            return INSTANCE
        }

        /**
         * Fire and forget: returns before the work in the coroutine has run, and errors there are
         * not reported to the caller.
         */
        fun clearAll(context: Context) {
            CoroutineScope(f0_2.b()).launch {
                getDatabase(context)?.n()
            }
        }
    }
}
