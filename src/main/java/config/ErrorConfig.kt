package config

/**
 * Texts of an error screen: its title and the description shown under it.
 */
data class ErrorConfig(
    val title: String,
    val description: String,
)
