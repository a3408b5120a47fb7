/*
 * Gives the app one shared Room database named post_login_db, with three DAOs reached through it.
 * getDatabase creates the instance on its first call using double-checked locking. The volatile
 * field lets later callers skip the lock. The second null check inside synchronized stops two
 * threads that both saw null from each building a database.
 */
package com.zendalix.mobile.core.data.persistence

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.database.postlogin.PostLoginDao
import app.database.services.CensusHomeServiceDao
import app.database.services.RoamingDao

abstract class PostLoginDatabase : RoomDatabase() {

    abstract fun postLoginDao(): PostLoginDao

    abstract fun roamingDao(): RoamingDao

    abstract fun censusHomeServiceDao(): CensusHomeServiceDao

    companion object {
        @Volatile
        private var instance: PostLoginDatabase? = null

        fun getDatabase(context: Context): PostLoginDatabase? {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        // Building from applicationContext keeps the singleton from holding the
                        // caller's context alive. allowMainThreadQueries turns off Room's check,
                        // which would otherwise throw when a query runs on the main thread.
                        instance = Room.databaseBuilder(context.applicationContext,
                            PostLoginDatabase::class.java, "post_login_db")
                            .allowMainThreadQueries()
                            .build()
                    }
                }
            }
            return instance
        }
    }
}
