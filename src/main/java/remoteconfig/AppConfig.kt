package remoteconfig

import coreconfig.ICoreRemoteConfigManager

/**
 * Holds the remote settings manager that the app hands to the shared modules at start.
 */
object AppConfig {
    var remoteConfigManager: ICoreRemoteConfigManager? = null
        private set

    fun setRemoteConfigManager(manager: ICoreRemoteConfigManager) {
        remoteConfigManager = manager
    }
}
