/*
 * Holds process-wide settings that are set into Instance and read through the outer getters.
 */
package config

import network.TokenService

object AppConfig {
    object Instance {
        var apiUrl: String = ""
        var tokenUrl: String = ""
        var version: String = ""
        lateinit var tokenProvider: TokenService
    }

    val primaryUrl: String
        get() = Instance.apiUrl

    val secondaryUrl: String
        get() = Instance.tokenUrl

    /**
     * tokenService() throws if tokenProvider was never assigned, because it is lateinit.
     */
    fun tokenService(): TokenService = Instance.tokenProvider

    fun appVersion(): String = Instance.version
}
