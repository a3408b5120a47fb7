package helpers

import android.content.Context

/** What the voice carousel remembers between starts: whether the Disney+ voice was dismissed. */
class VoicePreferences(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun markDisneyVoiceDismissed() {
        prefs.edit().putBoolean(KEY_DISNEY_DISMISSED, true).apply()
    }

    private companion object {
        const val PREFS_NAME = "voice_preferences"
        const val KEY_DISNEY_DISMISSED = "disney_voice_dismissed"
    }
}
