// Stand-in for Firebase Remote Config (not served by the registry): serves the in-app defaults, and once activated the
// console's values (Console.kt) over them.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val defaults = mutableMapOf<String, String>()

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = applicationContext().resources.getXml(resourceId)
        var key: String? = null
        var tag: String? = null
        val found = mutableMapOf<String, String>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { found[it] = parser.text.trim() }
                }
            }
        }
        synchronized(defaults) { defaults.putAll(found) }
        return Tasks.forResult(null)
    }

    /**
     * Ignores the interval and downloads nothing, unlike Firebase, whose fetch gets the config
     * from the server.
     */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = Tasks.forResult(null)

    private val active = mutableMapOf<String, String>()

    /**
     * Always answers true, unlike Firebase, which answers false when no newly fetched values were
     * waiting.
     */
    fun activate(): Task<Boolean> = Tasks.forResult(synchronized(defaults) { active.putAll(Console.values); true })

    fun getString(key: String): String = synchronized(defaults) { active[key] ?: defaults[key] } ?: ""

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration =
        ConfigUpdateListenerRegistration {}

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared

        private fun applicationContext(): Context =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
    }
}
