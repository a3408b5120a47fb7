/*
 * Contract for the login remote configuration: init loads defaults and fetches, fetch refreshes,
 * and the isAvailable lookups read values by key, with outcomes reported through an optional
 * callback.
 */
package ar.com.zalvafen.login.remoteConfiguration

import org.json.JSONException
import org.json.JSONObject

interface ILoginRemoteConfigManager {
    suspend fun fetch(callback: RemoteConfigLoginCallback? = null)
    suspend fun getCacheExpiration(): Long
    fun init(defaultConfig: Int, callback: RemoteConfigLoginCallback? = null)
    fun isAvailableString(key: String): String

    @Throws(JSONException::class)
    fun isAvailableJson(key: String): JSONObject
    fun isAvailable(key: String): Boolean
}
