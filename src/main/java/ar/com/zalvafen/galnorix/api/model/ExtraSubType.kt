/*
 * Extra subtypes named in JSON; UNKNOWN has no @Json, so its constant name is matched.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class ExtraSubType {
  @Json(name = "Noche")
  NIGHT,
  @Json(name = "None")
  NONE,
  UNKNOWN
}
