/*
 * Firebase-backed login configuration pinned to a 12-hour cache expiration, 12 * 60 * 60 = 43200
 * seconds.
 */
package ar.com.zalvafen.login.remoteConfiguration

class GalnorixFirebaseRemoteConfigImpl : FirebaseRemoteConfigLoginImpl(DEFAULT_CACHE_EXPIRATION) {

    override suspend fun getCacheExpiration(): Long = DEFAULT_CACHE_EXPIRATION

    companion object {
        const val DEFAULT_CACHE_EXPIRATION: Long = 12 * 60 * 60
    }
}
