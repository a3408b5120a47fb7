package app.remoteconfig

import android.content.Context
import ar.com.zalvafen.login.remoteConfiguration.FirebaseRemoteConfigLoginImpl
import datastore.proto.getUpdateRemoteConfig
import datastore.proto.isUpdateForced
import datastore.proto.setUpdateForced
import datastore.proto.setUpdateRemoteConfig

class GalnorixRemoteConfig(
    private val context: Context
) : FirebaseRemoteConfigLoginImpl(
    CACHE_DEFAULT_EXPIRATION_TIME
) {
    companion object {
        /**
         * 43200 seconds is 12 hours.
         */
        private const val CACHE_DEFAULT_EXPIRATION_TIME = 43200L
        private const val NO_CACHE_EXPIRATION_TIME = 0L
    }

    /**
     * When a config update or a forced app update was flagged, both flags are reset to false and
     * fetching bypasses the cache (expiration 0); otherwise the 12-hour cache window applies.
     */
    override suspend fun getCacheExpiration(): Long {
        return if (getUpdateRemoteConfig(context) || isUpdateForced(context)) {
            setUpdateRemoteConfig(context, false)
            setUpdateForced(context, false)
            NO_CACHE_EXPIRATION_TIME
        } else {
            CACHE_DEFAULT_EXPIRATION_TIME
        }
    }
}
