package components

/** Values of the remote configuration by key; an unknown key or a missing manager gives "". */
object AppConfig {
    fun getValue(key: String): String =
        remoteconfig.AppConfig.remoteConfigManager?.isAvailableString(key) ?: ""
}
