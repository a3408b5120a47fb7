package ar.com.zalvafen.login.remoteConfiguration

import Zl.P_2
import Zl.f0_2
import Zl.i_2

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

import jh.b_2
import jh.c_2
import jh.k_2
import jh.s_2

import org.json.JSONException
import org.json.JSONObject

open class FirebaseRemoteConfigLoginImpl(
    private var cacheExp: Long = 43200L,
) : ILoginRemoteConfigManager {

    /**
     * Builds a real-time update listener that activates the new values before reporting success;
     * update errors go to the same callback as fetch errors.
     */
    private fun configUpdateListener(
        firebaseRemoteConfig: k_2,
        callback: RemoteConfigLoginCallback?,
    ): c_2 {
        return object : c_2 {
            override fun onUpdate(configUpdate: b_2) {
                // Success is reported on completion whether or not activation succeeded.
                firebaseRemoteConfig.g().addOnCompleteListener { _ ->
                    callback?.onSuccessFetch()
                }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                callback?.onErrorFetch(error.message)
            }
        }
    }

    override suspend fun fetch(callback: RemoteConfigLoginCallback?) {
        taskCallback(s_2.a(Nf.c_2.a), callback)
    }

    override fun init(defaultConfig: Int, callback: RemoteConfigLoginCallback?) {
        // Runs in a coroutine launched from a non-suspending init, so init returns before defaults
        // are set or the fetch starts.
        i_2.d(P_2.a(f0_2.b())) {
            s_2.a(Nf.c_2.a).apply {
                A(defaultConfig)
            }.also {
                // The fetch starts only after the defaults are applied on the same instance.
                taskCallback(it, callback)
            }
        }
    }

    override suspend fun getCacheExpiration(): Long = cacheExp

    override fun isAvailable(key: String): Boolean {
        return s_2.a(Nf.c_2.a).m(key)
    }

    override fun isAvailableString(key: String): String {
        return s_2.a(Nf.c_2.a).r(key)
    }

    @Throws(JSONException::class)
    override fun isAvailableJson(key: String): JSONObject {
        // Throws JSONException when the stored string is not a JSON object.
        return JSONObject(s_2.a(Nf.c_2.a).r(key))
    }

    // Fetches with the current cache expiration, activates on success and registers an update listener.
    internal suspend fun taskCallback(
        firebaseRemoteConfig: k_2,
        callback: RemoteConfigLoginCallback?,
    ) {
        // Goes through getCacheExpiration rather than cacheExp so subclass overrides decide the
        // interval.
        firebaseRemoteConfig.j(getCacheExpiration())
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    firebaseRemoteConfig.g()
                    callback?.onSuccessFetch()
                } else {
                    // A failed task can report an error here and again through the failure
                    // listener.
                    callback?.onErrorFetch(task.exception?.message.toString())
                }
            }
            .addOnFailureListener { failure ->
                callback?.onErrorFetch(failure.message.toString())
            }
        // Registered on every call, so each fetch or init adds another listener.
        firebaseRemoteConfig.h(configUpdateListener(firebaseRemoteConfig, callback))
    }
}
