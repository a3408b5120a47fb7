package codes

/**
 * The analytics code of each availables tab, looked up by the gauge type's name.
 */
enum class TabCodes(val code: String) {
    INTERNET("internet"),
    TV("tv"),
    PHONE("telefonia");

    companion object {
        /** The code of the tab with this name; a name with no tab gives it in lower case. */
        fun fromName(name: String): String = values().firstOrNull { it.name == name }?.code ?: name.lowercase()
    }
}
