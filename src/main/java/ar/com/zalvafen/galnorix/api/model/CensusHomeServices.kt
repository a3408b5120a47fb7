/*
 * Wrapper for the list of home services under the JSON key home_services.
 */
package ar.com.zalvafen.galnorix.api.model


import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CensusHomeServices(

	@Json(name="home_services")
	val services: List<CensusHomeServiceApiModel>
)
