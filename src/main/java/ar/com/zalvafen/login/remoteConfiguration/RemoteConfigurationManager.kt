/*
 * Hands out one shared GalnorixFirebaseRemoteConfigImpl, created on the first getRemoteManager
 * call and returned again by every later call.
 */
package ar.com.zalvafen.login.remoteConfiguration

class RemoteConfigurationManager {
    companion object {
        private var configManager: GalnorixFirebaseRemoteConfigImpl? = null

        fun getRemoteManager(): GalnorixFirebaseRemoteConfigImpl {
            return configManager ?: GalnorixFirebaseRemoteConfigImpl().apply {
                configManager = this
            }
        }
    }
}
