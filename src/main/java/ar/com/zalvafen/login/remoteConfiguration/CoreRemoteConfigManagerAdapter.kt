/*
 * Adapts an ILoginRemoteConfigManager to the ICoreRemoteConfigManager interface by forwarding each
 * call to the wrapped manager. Fetch and init wrap the core callback in a
 * RemoteConfigLoginCallback that relays success and error, and the lookups pass keys through
 * unchanged.
 */
package ar.com.zalvafen.login.remoteConfiguration

import coreconfig.CoreRemoteConfigCallback
import coreconfig.ICoreRemoteConfigManager

import org.json.JSONException
import org.json.JSONObject

class CoreRemoteConfigManagerAdapter(private val remoteConfig: ILoginRemoteConfigManager) : ICoreRemoteConfigManager {

    override suspend fun fetch(callback: CoreRemoteConfigCallback?) {
        remoteConfig.fetch(object : RemoteConfigLoginCallback {
            // With a null callback the elvis yields Unit, so the fetch outcome is dropped.
            override fun onSuccessFetch() = callback?.onSuccessFetch() ?: Unit
            override fun onErrorFetch(message: String?) = callback?.onErrorFetch(message) ?: Unit
        })
    }

    override fun init(defaultConfig: Int, callback: CoreRemoteConfigCallback?) {
        remoteConfig.init(
            defaultConfig,
            object : RemoteConfigLoginCallback {
                override fun onSuccessFetch() = callback?.onSuccessFetch() ?: Unit
                override fun onErrorFetch(message: String?) = callback?.onErrorFetch(message) ?: Unit
            },
        )
    }

    override fun isAvailableString(key: String): String = remoteConfig.isAvailableString(key)
    override fun isAvailable(key: String): Boolean = remoteConfig.isAvailable(key)

    /**
     * Passes on the wrapped manager's JSONException when the stored value cannot be parsed.
     */
    @Throws(JSONException::class)
    fun isAvailableJson(key: String): JSONObject = remoteConfig.isAvailableJson(key)
    suspend fun getCacheExpiration() = remoteConfig.getCacheExpiration()
}
