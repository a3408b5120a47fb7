package coreconfig

/**
 * The remote settings the shared modules read: fetched from the server, with defaults from a
 * resource until then.
 */
interface ICoreRemoteConfigManager {
    suspend fun fetch(callback: CoreRemoteConfigCallback?)

    fun init(defaultConfig: Int, callback: CoreRemoteConfigCallback?)

    fun isAvailableString(key: String): String

    fun isAvailable(key: String): Boolean
}
