/*
 * Hands DEFAULT_CACHE_EXPIRATION to the RemoteConfigBase constructor and also returns it from
 * getCacheExpiration, so both report the same fixed value.
 */
package ar.com.zalvafen.login.configuration

import Eh.RemoteConfigBase
import android.content.Context

class GalnorixFirebaseRemoteConfigImpl(
  val context: Context
): RemoteConfigBase(DEFAULT_CACHE_EXPIRATION) {

  companion object {
    const val FORCE_FETCH = 0L
    const val DEFAULT_CACHE_EXPIRATION = 43200L
  }

  /** Returns the fixed cache expiration time. */
  override suspend fun getCacheExpiration() = DEFAULT_CACHE_EXPIRATION
}
