package preferences

import android.content.Context

/**
 * One named shared-preferences file of the app, read and written a value at a time.
 */
class PersonalPreferences(context: Context, name: String) {

    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * The stored text, or an empty string when the key was never written.
     */
    fun getString(key: String): String = prefs.getString(key, null).orEmpty()

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
