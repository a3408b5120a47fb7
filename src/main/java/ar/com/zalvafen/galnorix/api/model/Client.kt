package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates ClientJsonAdapter for this class; every property is non-null, so the JSON must
 * carry all five keys with non-null values.
 */
@JsonClass(generateAdapter = true)
/**
 * Client info. Data class attributes
 * @param name String
 * @param surname String
 * @param email String
 * @param contactNumber String
 * @param address String
 */
data class Client(
  @Json(name = "name")
  val name: String,
  @Json(name = "surname")
  val surname: String,
  @Json(name = "email")
  val email: String,
  @Json(name = "contact_number")
  val contactNumber: String,
  @Json(name = "address")
  val address: String
)
