package config

/** Limits of the WiFi profiles' forms. */
object Constants {
    /** The longest name a WiFi profile may have. */
    const val MAX_CHARACTER_LENGTH = 20
}
