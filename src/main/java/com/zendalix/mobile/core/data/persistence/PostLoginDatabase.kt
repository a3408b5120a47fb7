package com.zendalix.mobile.core.data.persistence

import android.content.Context
import app.database.postlogin.PostLoginDao
import x3.A_2
import x3.r_2

abstract class PostLoginDatabase : A_2() {

    abstract fun postLoginDao(): PostLoginDao

    companion object {
        @Volatile
        private var instance: PostLoginDatabase? = null

        fun getDatabase(context: Context): PostLoginDatabase? {
            // Double-checked locking: the volatile field lets the unlocked check see a fully built
            // instance, and the second check inside the lock stops two threads from each building
            // one.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        // The application context is used so the singleton does not hold on to an
                        // Activity.
                        instance = r_2.a(context.applicationContext,
                            PostLoginDatabase::class.java, "post_login_db")
                            .e()
                            .d()
                    }
                }
            }
            return instance
        }
    }
}
