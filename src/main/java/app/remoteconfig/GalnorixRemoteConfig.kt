package app.remoteconfig

import android.content.Context
import ar.com.zalvafen.login.remoteConfiguration.FirebaseRemoteConfigLoginImpl
import datastore.hasCachedConfig
import datastore.hasFreshConfig
import datastore.refreshConfig
import datastore.updateConfig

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
     * With a cached or fresh config present, both flags are reset to false and fetching bypasses
     * the cache (expiration 0); otherwise the 12-hour cache window applies.
     */
    override suspend fun getCacheExpiration(): Long {
        return if (context.hasCachedConfig() || context.hasFreshConfig()) {
            context.updateConfig(refresh = false)
            context.refreshConfig(refresh = false)
            NO_CACHE_EXPIRATION_TIME
        } else {
            CACHE_DEFAULT_EXPIRATION_TIME
        }
    }
}
