/*
 * Maps the lowercase JSON strings internet, tv and telephone to constants.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

public enum class HomeServiceType {
  @Json(name = "internet")
  INTERNET,
  @Json(name = "tv")
  TV,
  @Json(name = "telephone")
  TELEPHONE,
}
