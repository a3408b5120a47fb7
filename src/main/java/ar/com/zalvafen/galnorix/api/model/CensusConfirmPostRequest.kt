package ar.com.zalvafen.galnorix.api.model

import tk.Json
import tk.JsonClass

/**
 * The wire key is "mobiles_numbers", not "mobile_numbers"; renaming it breaks the request body.
 */
@JsonClass(generateAdapter = true)
data class CensusConfirmPostRequest(

	@Json(name="mobiles_numbers")
	val mobileNumbers: List<CensusMobileServiceConfirm>
)
