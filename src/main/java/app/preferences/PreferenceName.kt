package app.preferences

/**
 * The app's shared preferences files.
 */
enum class PreferenceName(private val file: String) {
    DEFAULT("galnorix_preferences");

    fun fileName(): String = file
}
