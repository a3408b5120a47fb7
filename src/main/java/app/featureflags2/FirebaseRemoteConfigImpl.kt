/*
 * Reads feature flags from Firebase Remote Config and reports fetch results through an optional
 * BillingContentAction. Both init and fetch go through awaitFetchTask, which starts a fetch
 * limited by cacheExpirationSeconds and, on success, activates the values before calling
 * onSuccessFetch. The same path registers a real-time update listener, replacing any earlier one.
 */
package app.featureflags2

import app.featureflags.BillingContentAction
import app.featureflags.FeatureFlagSource
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import app.featureflags2.ConfigUpdateListener
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementação de [FeatureFlagSource] utilizando o serviço Firebase Remote Config.
 */
internal open class FirebaseRemoteConfigImpl(private var cacheExpiration: Long = 43_200L) : FeatureFlagSource {

    /**
     * Only one registration is kept, so repeated fetches do not stack update listeners.
     */
    private var configUpdateRegistration: ConfigUpdateListenerRegistration? = null

    override suspend fun fetch(callback: BillingContentAction?) {
        val remoteConfig = Firebase.remoteConfig
        awaitFetchTask(remoteConfig, callback)
    }

    /**
     * Open so a subclass can supply another minimum fetch interval; by default it returns the
     * constructor value, 43_200 seconds.
     */
    open suspend fun cacheExpirationSeconds(): Long = cacheExpiration

    private suspend fun awaitFetchTask(remote: FirebaseRemoteConfig, callback: BillingContentAction?) {
        // Only the complete listener is attached, so a failed fetch reports onErrorFetch once.
        remote
            .fetch(cacheExpirationSeconds())
            .addOnCompleteListener { task ->
                onFetchComplete(remote, callback, task)
            }

        // Register listener, in place of the one an earlier fetch or init registered
        configUpdateRegistration?.remove()
        configUpdateRegistration = remote.addOnConfigUpdateListener(createUpdateListener(remote, callback))
    }

    private fun onFetchComplete(remote: FirebaseRemoteConfig, callback: BillingContentAction?, task: Task<Void>) {
        // The fetched values take effect only after activate(); onSuccessFetch runs once that
        // activation finishes.
        if (task.isSuccessful) {
            remote.activate().addOnCompleteListener { activateTask ->
                onFetchSuccess(callback, activateTask)
            }
        } else {
            // If the failure carries no exception or message, the callback receives the text
            // "null", because toString is applied to the nullable message.
            callback?.onErrorFetch(task.exception?.message.toString())
        }
    }

    /**
     * The activate task is not inspected, so onSuccessFetch runs once activation completes,
     * whatever its outcome.
     */
    private fun onFetchSuccess(callback: BillingContentAction?, task: Task<Boolean>) {
        callback?.onSuccessFetch()
    }

    fun createUpdateListener(remote: FirebaseRemoteConfig, callback: BillingContentAction?): ConfigUpdateListener {
        return object : ConfigUpdateListener {
            override fun onError(error: FirebaseRemoteConfigException) {
                callback?.onErrorFetch(error.message)
            }

            /**
             * A pushed update is applied by activating it here, then reported through the same
             * success callback as a normal fetch.
             */
            override fun onUpdate(configUpdate: ConfigUpdate) {
                remote.activate().addOnCompleteListener { task ->
                    onFetchSuccess(callback, task)
                }
            }
        }
    }

    override fun init(defaultConfig: Int, callback: BillingContentAction?) {
        // Runs in a new Default-dispatcher scope, so init returns before the defaults are set or
        // the fetch starts; defaultConfig is passed to setDefaultsAsync as a resource id.
        CoroutineScope(Dispatchers.Default).launch {
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.setDefaultsAsync(defaultConfig)
            awaitFetchTask(remoteConfig, callback)
        }
    }

    /**
     * Remote Config returns false when the key has neither a fetched value nor a default.
     */
    override fun isAvailable(key: String): Boolean =
        Firebase.remoteConfig.getBoolean(key)

    override fun isAvailableString(key: String): String =
        Firebase.remoteConfig.getString(key)
}
