package config

/**
 * The title a screen is shown and tracked under.
 */
data class TitleConfig(val title: String)
