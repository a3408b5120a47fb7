/*
 * Backs the login remote configuration with the Firebase Remote Config singleton. Both init and
 * fetch end in taskCallback, which fetches with the interval from getCacheExpiration, activates
 * the fetched values and reports through the caller's callback. It also registers a real-time
 * update listener, kept in configUpdateRegistration so the next init or fetch replaces it. That
 * listener activates each pushed update and reports success again, so one callback can be called
 * several times. Lookups read the activated values directly.
 */
package ar.com.zalvafen.login.remoteConfiguration

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * cacheExp is in seconds, so 43200 is 12 hours; subclasses may override getCacheExpiration rather
 * than rely on it.
 */
open class FirebaseRemoteConfigLoginImpl(
    private var cacheExp: Long = 43200L,
) : ILoginRemoteConfigManager {

    private var configUpdateRegistration: ConfigUpdateListenerRegistration? = null

    private fun configUpdateListener(
        firebaseRemoteConfig: FirebaseRemoteConfig,
        callback: RemoteConfigLoginCallback?,
    ): ConfigUpdateListener {
        return object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                // Pushed values apply only once activated, and success is reported when activation
                // completes, whatever its result.
                firebaseRemoteConfig.activate().addOnCompleteListener { _ ->
                    callback?.onSuccessFetch()
                }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                callback?.onErrorFetch(error.message)
            }
        }
    }

    override suspend fun fetch(callback: RemoteConfigLoginCallback?) {
        taskCallback(Firebase.remoteConfig, callback)
    }

    override fun init(defaultConfig: Int, callback: RemoteConfigLoginCallback?) {
        // init returns at once: the defaults and the fetch run on a new coroutine on the default
        // dispatcher, so callers learn the outcome only through the callback.
        CoroutineScope(Dispatchers.Default).launch {
            Firebase.remoteConfig.apply {
                setDefaultsAsync(defaultConfig)
            }.also {
                taskCallback(it, callback)
            }
        }
    }

    override suspend fun getCacheExpiration(): Long = cacheExp

    override fun isAvailable(key: String): Boolean {
        return Firebase.remoteConfig.getBoolean(key)
    }

    override fun isAvailableString(key: String): String {
        return Firebase.remoteConfig.getString(key)
    }

    @Throws(JSONException::class)
    override fun isAvailableJson(key: String): JSONObject {
        // Throws JSONException when the stored string is not a JSON object.
        return JSONObject(Firebase.remoteConfig.getString(key))
    }

    // Fetches with the current cache expiration, activates on success and registers an update
    // listener in place of the one an earlier call registered.
    suspend fun taskCallback(
        firebaseRemoteConfig: FirebaseRemoteConfig,
        callback: RemoteConfigLoginCallback?,
    ) {
        // The argument is the minimum fetch interval in seconds, so values fetched within that
        // window may be served from cache.
        firebaseRemoteConfig.fetch(getCacheExpiration())
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    firebaseRemoteConfig.activate().addOnCompleteListener { _ ->
                        callback?.onSuccessFetch()
                    }
                } else {
                    // A failed or cancelled task reports its error here, once.
                    callback?.onErrorFetch(task.exception?.message.toString())
                }
            }
        // Replaces any listener registered by an earlier fetch or init.
        configUpdateRegistration?.remove()
        configUpdateRegistration =
            firebaseRemoteConfig.addOnConfigUpdateListener(configUpdateListener(firebaseRemoteConfig, callback))
    }
}
