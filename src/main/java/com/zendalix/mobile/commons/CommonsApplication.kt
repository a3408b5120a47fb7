/*
 * Runs Initializer.init before super.onCreate; the companion's lateinit sessionModule stays unset,
 * and throws when read, until init is given a Context.
 */
package com.zendalix.mobile.commons

import session.SessionModule
import android.app.Application
import android.content.Context
import net.Initializer

class CommonsApplication: Application() {

    companion object {
        lateinit var sessionModule: SessionModule
        fun init(applicationContext: Context) {
            sessionModule = SessionModule(applicationContext)
        }
    }


    override fun onCreate() {
        Initializer.init(this)
        super.onCreate()

    }


}
