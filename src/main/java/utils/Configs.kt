package utils

import ar.com.zalvafen.galnorix.GalnorixApplication

/** The remote config's text values (URLs and the like) by key. */
object Configs {
    fun getString(key: String): String =
        GalnorixApplication.remoteCommunicationModule.remoteConfigManager.isAvailableString(key)
}
