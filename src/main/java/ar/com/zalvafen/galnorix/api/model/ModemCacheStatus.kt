/*
 * Lists modem cache states; UNKNOWN has no @Json name, so Moshi matches it by its constant name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

public enum class ModemCacheStatus {
  @Json(name = "ENABLED")
  ENABLED,

  @Json(name = "DISABLED")
  DISABLED,

  @Json(name = "PENDING")
  PENDING,

  UNKNOWN,
}
